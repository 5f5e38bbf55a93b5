/*
 * Comparison symbols and the sentinel that marks a bound as unset, shared by the limit classes
 * that implement this interface.
 */
package com.quavovik.limit;

public interface FaceLimitInterface {

    public static enum SymbolType{
        LessThan,//<
        LessThanOrEqualTo,//<=
        GreaterThan,//>
        GreaterThanOrEqualTo//>=
    }

    /**
     * 长度、面积、角度、屏幕占比、0-1之间的浮点值
     */
    public static float LIMIT_TYPE_INFINITY = -777f;

}
