/*
 * Boots one launcher activity of the app under Robolectric and prints its visible screen as text.
 * launch reads the program name from a system property and asks the package manager for the app's
 * MAIN/LAUNCHER activities. It keeps the last one whose label starts with that name, then builds,
 * resumes and idles that activity. It prints the activity's view tree through the two print
 * overloads, using idName for view ids, and then lists the activities the screen started.
 */
package com.tc.sipintercom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts one of the two programs in Robolectric, as README says:
 * mvn test -Dtest=ProgramLauncher -Dprogram=indoor|door. It resolves the program's LAUNCHER activity
 * from the manifest, creates it with the real App, resumes it, runs the main looper and prints the
 * screen that shows. Not part of the test run (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramLauncher {

    @Test
    public void launch() throws Exception {
        // Defaults to indoor and is lower-cased, so the label match below ignores case.
        String program = System.getProperty("program", "indoor").toLowerCase();
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = null;
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            // This is a prefix match: "door" matches a label beginning with door but not one
            // beginning with indoor. The loop does not break, so if several labels match, the last
            // one wins.
            if (info.loadLabel(pm).toString().toLowerCase().startsWith(program)) {
                launcher = info;
            }
        }
        if (launcher == null) {
            System.out.println("No launcher entry for program '" + program + "' (indoor or door)");
            return;
        }
        Class<? extends Activity> type;
        try {
            // If the manifest names an activity class that is not on the classpath, the run ends
            // with a message instead of failing.
            type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(launcher.activityInfo.name + " is not in the build yet (see README)");
            return;
        }
        // The launcher intent is copied with the resolved class set, so the activity receives the
        // same MAIN/LAUNCHER intent. setup drives it through create, start and resume.
        Activity activity = Robolectric.buildActivity(type, new Intent(main).setClassName(app, type.getName())).setup().get();
        // Runs the posts queued during setup, so the printout shows the screen after they have
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Program: " + launcher.loadLabel(pm));
        print(activity);
        Intent next;
        // getNextStartedActivity removes each recorded start as it returns it, so the loop ends
        // once all have been printed. Starts with no component, such as implicit intents, are not
        // printed.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                System.out.println("Started next: " + next.getComponent().getClassName());
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), activity, "  ");
    }

    private static void print(View view, Activity activity, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : idName(view, activity);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A view is printed only if it has a named id or non-empty text. Its children are walked
        // either way, at the same indent, so the output is a flat list.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), activity, indent);
            }
        }
    }

    private static String idName(View view, Activity activity) {
        try {
            return "#" + activity.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
