/*
 * Decides whether a detected face box, given as left, top, width and height in image coordinates,
 * lies within a rectangle whose four sides are each optional, and can draw that rectangle on a
 * canvas. A side whose limit equals -777 is unset and is skipped. The set sides are checked in a
 * fixed order: left, top, right, bottom. The first side that fails ends the check, and its code
 * becomes the reported status. Two flags are stored here but not declared in this class:
 * isNeedWholeFaceRectInRange picks between whole-box and partial-overlap tests, and
 * needCameraLeftRightReverse mirrors the left and right limits against the image width.
 */
package com.quavovik.limit.scope;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Pair;

import com.quavovik.face.model.faceIdentifyState.FaceScopeStateResult;
import com.quavovik.limit.FaceLimitInterface.SymbolType;

/**
 * 矩形框的人脸边界限制器
 */

public class RectangleFaceScopeLimit extends FaceScopeLimit {
    //人脸框在限定范围内的状态码
    public static final int IN_SCOPE_LIMIT = 0;
    //左边界值小于指定值(相对屏幕)
    public static final int LESS_THAN_LEFT_LIMIT = 1;
    //上边界值小于指定值（相对屏幕）
    public static final int LESS_THAN_TOP_LIMIT = 2;
    //右边界值大于指定值（相对屏幕）
    public static final int GREATER_THAN_RIGHT_LIMIT = 3;
    //底部大于指定值(相对屏幕)
    public static final int GREATER_THAN_BOTTOM_LIMIT = 4;
    //矩形框左边界值
    private float leftLimit = -777f;
    //矩形框上边界值
    private float topLimit = -777f;
    //矩形框右边界值
    private float rightLimit = -777f;
    //矩形框下边界值
    private float bottomLimit = -777f;
    //矩形框左边界比较符号
    private SymbolType leftLimitSymbol = SymbolType.GreaterThan;
    //矩形框上边界比较符号
    private SymbolType topLimitSymbol = SymbolType.GreaterThan;
    //矩形框右边界比较符号
    private SymbolType rightLimitSymbol = SymbolType.LessThan;
    //矩形框下边界比较符号
    private SymbolType bottomLimitSymbol = SymbolType.LessThan;

    /**
     * 左上右下组成的一个矩形框标志人脸的边界值,
     * 矩形框四边都不做限制：传入 leftLimit = -777、topLimit = -777、rightLimit = -777、bottomLimit = -777；
     * 矩形框只限制下边界：传入 leftLimit = -777、topLimit = -777、rightLimit = -777、bottomLimit = 任意值；
     * 矩形框只限制右边界：传入 leftLimit = -777、topLimit = -777、rightLimit = 任意值、bottomLimit = -777；
     * 矩形框只限制高度，传入 leftLimit = -777、topLimit = 任意值、rightLimit = -777、bottomLimit = 任意值；
     * 以此类推
     *
     * @param leftLimit  左边界限制值，-777为不做限制
     * @param topLimit   上边界限制值，-777为不做限制
     * @param rightLimit 右边界限制值，-777为不做限制
     * @param bottomLimit 下边界限制值，-777为不做限制
     * @param isNeedWholeFaceRectInRange 是否需要全人脸框在矩形范围内，true为是，false为只需要人脸框部分在范围内
     * @param needCameraLeftRightReverse 相机是否是左右翻转的，true为是，false为否
     */
    public RectangleFaceScopeLimit(float leftLimit, SymbolType leftLimitSymbol,
                                   float topLimit, SymbolType topLimitSymbol,
                                   float rightLimit, SymbolType rightLimitSymbol,
                                   float bottomLimit, SymbolType bottomLimitSymbol,
                                   boolean isNeedWholeFaceRectInRange,
                                   boolean needCameraLeftRightReverse) {
        // Every field initializer above is overwritten here. A left or top side is tested
        // inclusively only when its symbol is GreaterThanOrEqualTo, and a right or bottom side
        // only when its symbol is LessThanOrEqualTo. Any other symbol, null included, gives a
        // strict comparison.
        this.leftLimit = leftLimit;
        this.leftLimitSymbol = leftLimitSymbol;
        this.topLimit = topLimit;
        this.topLimitSymbol = topLimitSymbol;
        this.rightLimit = rightLimit;
        this.rightLimitSymbol = rightLimitSymbol;
        this.bottomLimit = bottomLimit;
        this.bottomLimitSymbol = bottomLimitSymbol;
        this.isNeedWholeFaceRectInRange = isNeedWholeFaceRectInRange;
        this.needCameraLeftRightReverse = needCameraLeftRightReverse;
    }

    /**
     * Returns the pass flag twice, once as the pair's first element and once inside the
     * FaceScopeStateResult. The result also carries the status code and the unchanged input box.
     * Only the left and right tests use iw, and only when the box is mirrored. The checks never
     * read ih.
     */
    @Override
    public Pair<Boolean, FaceScopeStateResult> checkFaceRectInRange(float left, float top, float width, float height, int iw, int ih) {
        // Every branch below assigns both variables, so neither the starting false nor the null
        // reaches the return.
        Boolean rightFaceScope = false;
        FaceScopeStateResult faceScopeStateResult = null;
        // The sentinel is compared with exact float equality, so a real limit of exactly -777
        // counts as unset. There is one branch for each of the sixteen set/unset combinations.
        // Example: with all four sides set, a face that fails both the top test and the right test
        // is reported as LESS_THAN_TOP_LIMIT, because top is tested first.
        if (leftLimit == -777f && topLimit == -777f && rightLimit == -777f && bottomLimit == -777f) {
            //左上右下边界都不做限制
            rightFaceScope = true;
            // With no limits set, any box passes with IN_SCOPE_LIMIT, even one with negative or
            // zero size.
            faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, IN_SCOPE_LIMIT, left, top, width, height);
        } else if (leftLimit == -777f && topLimit == -777f && rightLimit == -777f && bottomLimit != -777f) {
            //只限制底部边界
            rightFaceScope = checkBottomScopeInRange(top, height);
            faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
        } else if (leftLimit == -777f && topLimit == -777f && rightLimit != -777f && bottomLimit == -777f) {
            //只限制右边界
            rightFaceScope = checkRightScopeInRange(left, width, iw);
            faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
        } else if (leftLimit == -777f && topLimit == -777f && rightLimit != -777f && bottomLimit != -777f) {
            //只限制右下边界
            if (checkRightScopeInRange(left, width, iw)) {
                rightFaceScope = checkBottomScopeInRange(top, height);
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
            }
        } else if (leftLimit == -777f && topLimit != -777f && rightLimit == -777f && bottomLimit == -777f) {
            //只限制顶部边界
            rightFaceScope = checkTopScopeInRange(top, height);
            faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : LESS_THAN_TOP_LIMIT, left, top, width, height);
        } else if (leftLimit == -777f && topLimit != -777f && rightLimit == -777f && bottomLimit != -777f) {
            //只限制上下边界
            if (checkTopScopeInRange(top, height)) {
                rightFaceScope = checkBottomScopeInRange(top, height);
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_TOP_LIMIT, left, top, width, height);
            }
        } else if (leftLimit == -777f && topLimit != -777f && rightLimit != -777f && bottomLimit == -777f) {
            //只限制上右边界
            if (checkTopScopeInRange(top, height)) {
                rightFaceScope = checkRightScopeInRange(left, width, iw);
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_TOP_LIMIT, left, top, width, height);
            }
        } else if (leftLimit == -777f && topLimit != -777f && rightLimit != -777f && bottomLimit != -777f) {
            //只限制上右下边界
            if (checkTopScopeInRange(top, height)) {
                if (checkRightScopeInRange(left, width, iw)) {
                    rightFaceScope = checkBottomScopeInRange(top, height);
                    faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
                } else {
                    rightFaceScope = false;
                    faceScopeStateResult = new FaceScopeStateResult(false, GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
                }
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_TOP_LIMIT, left, top, width, height);
            }
        } else if (leftLimit != -777f && topLimit == -777f && rightLimit == -777f && bottomLimit == -777f) {
            //只限制左边界限制边界
            rightFaceScope = checkLeftScopeInRange(left, width, iw);
            faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : LESS_THAN_LEFT_LIMIT, left, top, width, height);
        } else if (leftLimit != -777f && topLimit == -777f && rightLimit == -777f && bottomLimit != -777f) {
            //只限制左下限制边界
            if (checkLeftScopeInRange(left, width, iw)) {
                rightFaceScope = checkBottomScopeInRange(top, height);
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_LEFT_LIMIT, left, top, width, height);
            }
        } else if (leftLimit != -777f && topLimit == -777f && rightLimit != -777f && bottomLimit == -777f) {
            //只限制左右限制边界
            if (checkLeftScopeInRange(left, width, iw)) {
                rightFaceScope = checkRightScopeInRange(left, width, iw);
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_LEFT_LIMIT, left, top, width, height);
            }
        } else if (leftLimit != -777f && topLimit == -777f && rightLimit != -777f && bottomLimit != -777f) {
            //只限制左右下限制边界
            if (checkLeftScopeInRange(left, width, iw)) {
                if (checkRightScopeInRange(left, width, iw)) {
                    rightFaceScope = checkBottomScopeInRange(top, height);
                    faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
                } else {
                    rightFaceScope = false;
                    faceScopeStateResult = new FaceScopeStateResult(false, GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
                }
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_LEFT_LIMIT, left, top, width, height);
            }
        } else if (leftLimit != -777f && topLimit != -777f && rightLimit == -777f && bottomLimit == -777f) {
            //只限制左上限制边界
            if (checkLeftScopeInRange(left, width, iw)) {
                rightFaceScope = checkTopScopeInRange(top, height);
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : LESS_THAN_TOP_LIMIT, left, top, width, height);
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_LEFT_LIMIT, left, top, width, height);
            }
        } else if (leftLimit != -777f && topLimit != -777f && rightLimit == -777f && bottomLimit != -777f) {
            //只限制左上下限制边界
            if (checkLeftScopeInRange(left, width, iw)) {
                if (checkTopScopeInRange(top, height)) {
                    rightFaceScope = checkBottomScopeInRange(top, height);
                    faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
                } else {
                    rightFaceScope = false;
                    faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_TOP_LIMIT, left, top, width, height);
                }
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_LEFT_LIMIT, left, top, width, height);
            }
        } else if (leftLimit != -777f && topLimit != -777f && rightLimit != -777f && bottomLimit == -777f) {
            //只限制左上右限制边界
            if (checkLeftScopeInRange(left, width, iw)) {
                if (checkTopScopeInRange(top, height)) {
                    rightFaceScope = checkRightScopeInRange(left, width, iw);
                    faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
                } else {
                    rightFaceScope = false;
                    faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_TOP_LIMIT, left, top, width, height);
                }
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(false, LESS_THAN_LEFT_LIMIT, left, top, width, height);
            }
        } else {
            //左上右下均做限制
            if (checkLeftScopeInRange(left, width, iw)) {
                // Reached only when all four limits are set, because the fifteen branches above
                // cover every other combination. The codes come out in the same left, top, right,
                // bottom order.
                if (checkTopScopeInRange(top, height)) {
                    if (checkRightScopeInRange(left, width, iw)) {
                        rightFaceScope = checkBottomScopeInRange(top, height);
                        faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, rightFaceScope ? IN_SCOPE_LIMIT : GREATER_THAN_BOTTOM_LIMIT, left, top, width, height);
                    } else {
                        rightFaceScope = false;
                        faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, GREATER_THAN_RIGHT_LIMIT, left, top, width, height);
                    }
                } else {
                    rightFaceScope = false;
                    faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, LESS_THAN_TOP_LIMIT, left, top, width, height);
                }
            } else {
                rightFaceScope = false;
                faceScopeStateResult = new FaceScopeStateResult(rightFaceScope, LESS_THAN_LEFT_LIMIT, left, top, width, height);
            }
        }
        // The pair's Boolean always equals the flag stored in faceScopeStateResult.
        return new Pair<>(rightFaceScope, faceScopeStateResult);
    }

    @Override
    public void drawFaceScope(Canvas canvas, int iw, int ih, float wRadio, float hRadio, boolean needEraser) {
        // A null canvas draws nothing and raises no error.
        if (canvas != null) {
            // An unset side falls back to the image edge: 0 for left and top, iw for right, ih for
            // bottom. So a limiter with no sides set draws a frame around the whole image. Drawing
            // uses the limits as given and does not apply needCameraLeftRightReverse.
            float tempLeftLimit = leftLimit == -777f ? 0 : leftLimit;
            float tempTopLimit = topLimit == -777f ? 0 : topLimit;
            float tempRightLimit = rightLimit == -777f ? iw : rightLimit;
            float tempBottomLimit = bottomLimit == -777f ? ih : bottomLimit;
            // Image coordinates are scaled to canvas coordinates by the two ratios. Example:
            // leftLimit 100 with wRadio 2 gives 200. An unset bottom with ih 480 and hRadio 1.5
            // gives 720.
            float left = wRadio * tempLeftLimit;
            float top = hRadio * tempTopLimit;
            float right = wRadio * tempRightLimit;
            float bottom = hRadio * tempBottomLimit;
            // Uses the paint field declared outside this class. The needEraser argument has no
            // effect in this method.
            canvas.drawRect(new RectF(left, top, right, bottom), paint);
        }
    }

    //检查左边界是否在范围内
    private boolean checkLeftScopeInRange(float left, float width, int iw) {
        // Without mirroring, the whole-box mode tests the face's left edge against the limit.
        // Partial mode tests the face's right edge, left + width, so the box passes as long as
        // part of it lies past the limit. Example: leftLimit 100, left 80, width 50 fails the
        // whole-box test (80 > 100 is false) but passes the partial test (130 > 100).
        boolean inRange = false;
        if (!needCameraLeftRightReverse) {
            if (isNeedWholeFaceRectInRange) {
                // Only GreaterThanOrEqualTo makes this comparison inclusive. Every other symbol
                // falls to the strict branch.
                if (leftLimitSymbol == SymbolType.GreaterThanOrEqualTo) {
                    if (left >= leftLimit) {
                        inRange = true;
                    }
                } else {
                    if (left > leftLimit) {
                        inRange = true;
                    }
                }
            } else {
                if (leftLimitSymbol == SymbolType.GreaterThanOrEqualTo) {
                    if (left + width >= leftLimit) {
                        inRange = true;
                    }
                } else {
                    if (left + width > leftLimit) {
                        inRange = true;
                    }
                }
            }
        } else {
            // When mirrored, the limit is measured from the image's right edge and becomes an
            // upper bound on the box. Example: iw 640 and leftLimit 100 give 540. The whole-box
            // test then needs left + width ≤ 540, or < 540 for a strict symbol, while the partial
            // test only needs left ≤ 540.
            float reverseLeftLimit = iw - leftLimit;
            if (isNeedWholeFaceRectInRange) {
                if (leftLimitSymbol == SymbolType.GreaterThanOrEqualTo) {
                    if (left + width <= reverseLeftLimit) {
                        inRange = true;
                    }
                } else {
                    if (left + width < reverseLeftLimit) {
                        inRange = true;
                    }
                }
            } else {
                if (leftLimitSymbol == SymbolType.GreaterThanOrEqualTo) {
                    if (left <= reverseLeftLimit) {
                        inRange = true;
                    }
                } else {
                    if (left < reverseLeftLimit) {
                        inRange = true;
                    }
                }
            }
        }
        return inRange;
    }

    //检查顶部边界是否在范围内
    private boolean checkTopScopeInRange(float top, float height) {
        // Top never mirrors. The whole-box mode tests the face's top edge, and partial mode tests
        // its bottom edge, top + height. Example: topLimit 50, top 40, height 30 fails the
        // whole-box test (40 > 50 is false) but passes the partial test (70 > 50).
        boolean inRange = false;
        if (isNeedWholeFaceRectInRange) {
            // Inclusive only for GreaterThanOrEqualTo, otherwise strict, matching the left test.
            if (topLimitSymbol == SymbolType.GreaterThanOrEqualTo) {
                if (top >= topLimit) {
                    inRange = true;
                }
            } else {
                if (top > topLimit) {
                    inRange = true;
                }
            }
        } else {
            if (topLimitSymbol == SymbolType.GreaterThanOrEqualTo) {
                if (top + height >= topLimit) {
                    inRange = true;
                }
            } else {
                if (top + height > topLimit) {
                    inRange = true;
                }
            }
        }
        return inRange;
    }

    //检查右边界是否在范围内
    private boolean checkRightScopeInRange(float left, float width, int iw) {
        // Without mirroring, the whole-box mode needs the right edge, left + width, to stay below
        // rightLimit. Partial mode only needs the left edge to. Only LessThanOrEqualTo makes these
        // comparisons inclusive.
        boolean inRange = false;
        if (!needCameraLeftRightReverse) {
            if (isNeedWholeFaceRectInRange) {
                if (rightLimitSymbol == SymbolType.LessThanOrEqualTo) {
                    if (left + width <= rightLimit) {
                        inRange = true;
                    }
                } else {
                    if (left + width < rightLimit) {
                        inRange = true;
                    }
                }
            } else {
                if (rightLimitSymbol == SymbolType.LessThanOrEqualTo) {
                    if (left <= rightLimit) {
                        inRange = true;
                    }
                } else {
                    if (left < rightLimit) {
                        inRange = true;
                    }
                }
            }
        } else {
            // When mirrored, the right limit becomes a lower bound measured from the image's left
            // side. Example: iw 640 and rightLimit 500 give 140. The whole-box test then needs
            // left ≥ 140, and the partial test needs left + width ≥ 140.
            float reverseRightLimit = iw - rightLimit;
            if (isNeedWholeFaceRectInRange) {
                if (rightLimitSymbol == SymbolType.LessThanOrEqualTo) {
                    if (left >= reverseRightLimit) {
                        inRange = true;
                    }
                } else {
                    if (left > reverseRightLimit) {
                        inRange = true;
                    }
                }
            } else {
                if (rightLimitSymbol == SymbolType.LessThanOrEqualTo) {
                    if (left + width >= reverseRightLimit) {
                        inRange = true;
                    }
                } else {
                    if (left + width > reverseRightLimit) {
                        inRange = true;
                    }
                }
            }
        }
        return inRange;
    }

    //检查底部边界是否在范围内
    private boolean checkBottomScopeInRange(float top, float height) {
        // The whole-box mode needs the bottom edge, top + height, to stay at or below the limit.
        // Partial mode only needs the top edge to. Example: bottomLimit 400, top 380, height 40
        // fails the whole-box test (420 ≤ 400 is false) but passes the partial test (380 ≤ 400).
        boolean inRange = false;
        if (isNeedWholeFaceRectInRange) {
            // Inclusive only for LessThanOrEqualTo. Every other symbol, null included, is strict.
            if (bottomLimitSymbol == SymbolType.LessThanOrEqualTo) {
                if (top + height <= bottomLimit) {
                    inRange = true;
                }
            } else {
                if (top + height < bottomLimit) {
                    inRange = true;
                }
            }
        } else {
            if (bottomLimitSymbol == SymbolType.LessThanOrEqualTo) {
                if (top <= bottomLimit) {
                    inRange = true;
                }
            } else {
                if (top < bottomLimit) {
                    inRange = true;
                }
            }
        }
        return inRange;
    }

    /**
     * Lists both mode flags, the four limits and the four symbols. Unset limits print as -777.0,
     * so a logged limiter shows directly which sides are active.
     */
    @Override
    public String toString() {
        return "RectangleFaceScopeLimit{" +
                "isNeedWholeFaceRectInRange=" + isNeedWholeFaceRectInRange +
                "needCameraLeftRightReverse=" + needCameraLeftRightReverse +
                "leftLimit=" + leftLimit +
                ", topLimit=" + topLimit +
                ", rightLimit=" + rightLimit +
                ", bottomLimit=" + bottomLimit +
                ", leftLimitSymbol=" + leftLimitSymbol +
                ", topLimitSymbol=" + topLimitSymbol +
                ", rightLimitSymbol=" + rightLimitSymbol +
                ", bottomLimitSymbol=" + bottomLimitSymbol +
                '}';
    }
}
