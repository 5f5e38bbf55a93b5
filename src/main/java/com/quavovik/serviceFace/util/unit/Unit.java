/*
 * Holds a source-only marker annotation used on FileSize's unit parameters.
 */
package com.quavovik.serviceFace.util.unit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Unit {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FileSizeDef {
    }

}
