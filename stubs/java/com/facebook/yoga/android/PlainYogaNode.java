// Stand-in for the native-backed YogaNode of yoga's Android layout (its native part cannot load on the JVM): holds the children and the style the renderer sets; no layout engine.
package com.facebook.yoga.android;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaBaselineFunction;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class PlainYogaNode extends YogaNode {
    private static final YogaValue UNDEFINED = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);

    private final List<YogaNode> children = new ArrayList<>();
    private YogaNode parent;
    private Object data;
    private YogaFlexDirection flexDirection = YogaFlexDirection.COLUMN;
    private YogaJustify justifyContent = YogaJustify.FLEX_START;
    private YogaAlign alignItems = YogaAlign.STRETCH;
    private YogaWrap wrap = YogaWrap.NO_WRAP;
    private float flex = Float.NaN;
    private float flexGrow = 0;
    private float flexShrink = 0;
    private YogaValue width = UNDEFINED;
    private YogaValue height = UNDEFINED;
    private final EnumMap<YogaEdge, YogaValue> margin = new EnumMap<>(YogaEdge.class);
    private final EnumMap<YogaEdge, YogaValue> padding = new EnumMap<>(YogaEdge.class);
    private final EnumMap<YogaEdge, YogaValue> position = new EnumMap<>(YogaEdge.class);
    private final EnumMap<YogaEdge, Float> border = new EnumMap<>(YogaEdge.class);

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("not held by the plain Yoga node");
    }

    /** The value for one edge: the edge itself, else its axis (HORIZONTAL/VERTICAL), else ALL. */
    static float resolve(EnumMap<YogaEdge, YogaValue> map, YogaEdge edge) {
        YogaValue v = map.get(edge);
        if (v == null) {
            YogaEdge axis = (edge == YogaEdge.LEFT || edge == YogaEdge.RIGHT) ? YogaEdge.HORIZONTAL : YogaEdge.VERTICAL;
            v = map.get(axis);
        }
        if (v == null) {
            v = map.get(YogaEdge.ALL);
        }
        // Only point values count, so a percent or unset value gives 0; with HORIZONTAL set to 8
        // and nothing on LEFT, LEFT resolves to 8.
        return v == null || v.unit != YogaUnit.POINT ? 0 : v.value;
    }

    float resolvedMargin(YogaEdge edge) {
        return resolve(margin, edge);
    }

    float resolvedPadding(YogaEdge edge) {
        return resolve(padding, edge);
    }

    /**
     * Clears only the children and the edge maps, keeping flex direction, sizes, flex factors and
     * data, whereas Yoga's reset returns the whole node to its defaults.
     */
    @Override public void reset() { children.clear(); margin.clear(); padding.clear(); position.clear(); border.clear(); }
    @Override public int getChildCount() { return children.size(); }
    @Override public YogaNode getChildAt(int i) { return children.get(i); }
    @Override public void addChildAt(YogaNode child, int i) { children.add(i, child); if (child instanceof PlainYogaNode) ((PlainYogaNode) child).parent = this; }
    @Override public YogaNode removeChildAt(int i) { YogaNode c = children.remove(i); if (c instanceof PlainYogaNode) ((PlainYogaNode) c).parent = null; return c; }
    @Override public YogaNode getOwner() { return parent; }
    @Override public YogaNode getParent() { return parent; }
    @Override public int indexOf(YogaNode child) { return children.indexOf(child); }
    @Override public void setData(Object data) { this.data = data; }
    @Override public Object getData() { return data; }

    @Override public YogaFlexDirection getFlexDirection() { return flexDirection; }
    @Override public void setFlexDirection(YogaFlexDirection d) { flexDirection = d; }
    @Override public YogaJustify getJustifyContent() { return justifyContent; }
    @Override public void setJustifyContent(YogaJustify j) { justifyContent = j; }
    @Override public YogaAlign getAlignItems() { return alignItems; }
    @Override public void setAlignItems(YogaAlign a) { alignItems = a; }
    @Override public YogaWrap getWrap() { return wrap; }
    @Override public void setWrap(YogaWrap w) { wrap = w; }
    @Override public float getFlex() { return flex; }
    @Override public void setFlex(float f) { flex = f; }
    @Override public float getFlexGrow() { return flexGrow; }
    @Override public void setFlexGrow(float f) { flexGrow = f; }
    @Override public float getFlexShrink() { return flexShrink; }
    @Override public void setFlexShrink(float f) { flexShrink = f; }
    @Override public YogaValue getMargin(YogaEdge e) { YogaValue v = margin.get(e); return v != null ? v : UNDEFINED; }
    @Override public void setMargin(YogaEdge e, float v) { margin.put(e, new YogaValue(v, YogaUnit.POINT)); }
    @Override public YogaValue getPadding(YogaEdge e) { YogaValue v = padding.get(e); return v != null ? v : UNDEFINED; }
    @Override public void setPadding(YogaEdge e, float v) { padding.put(e, new YogaValue(v, YogaUnit.POINT)); }
    @Override public float getBorder(YogaEdge e) { Float v = border.get(e); return v != null ? v : Float.NaN; }
    @Override public void setBorder(YogaEdge e, float v) { border.put(e, v); }
    @Override public YogaValue getPosition(YogaEdge e) { YogaValue v = position.get(e); return v != null ? v : UNDEFINED; }
    @Override public void setPosition(YogaEdge e, float v) { position.put(e, new YogaValue(v, YogaUnit.POINT)); }
    @Override public YogaValue getWidth() { return width; }
    @Override public void setWidth(float w) { width = new YogaValue(w, YogaUnit.POINT); }
    @Override public void setWidthPercent(float w) { width = new YogaValue(w, YogaUnit.PERCENT); }
    @Override public YogaValue getHeight() { return height; }
    @Override public void setHeight(float h) { height = new YogaValue(h, YogaUnit.POINT); }
    @Override public void setHeightPercent(float h) { height = new YogaValue(h, YogaUnit.PERCENT); }

    // Not used by the renderer.
    @Override public void setIsReferenceBaseline(boolean b) { throw unsupported(); }
    @Override public boolean isReferenceBaseline() { throw unsupported(); }
    /**
     * Computes nothing and throws, so there are no layout results either; the library runs Yoga's
     * flexbox layout here and fills the getLayout values.
     */
    @Override public void calculateLayout(float w, float h) { throw unsupported(); }
    @Override public boolean hasNewLayout() { throw unsupported(); }
    @Override public void dirty() { throw unsupported(); }
    @Override public boolean isDirty() { throw unsupported(); }
    @Override public void copyStyle(YogaNode n) { throw unsupported(); }
    @Override public void markLayoutSeen() { throw unsupported(); }
    @Override public YogaDirection getStyleDirection() { throw unsupported(); }
    @Override public void setDirection(YogaDirection d) { throw unsupported(); }
    @Override public YogaAlign getAlignSelf() { throw unsupported(); }
    @Override public void setAlignSelf(YogaAlign a) { throw unsupported(); }
    @Override public YogaAlign getAlignContent() { throw unsupported(); }
    @Override public void setAlignContent(YogaAlign a) { throw unsupported(); }
    @Override public YogaPositionType getPositionType() { throw unsupported(); }
    @Override public void setPositionType(YogaPositionType p) { throw unsupported(); }
    @Override public YogaOverflow getOverflow() { throw unsupported(); }
    @Override public void setOverflow(YogaOverflow o) { throw unsupported(); }
    @Override public YogaDisplay getDisplay() { throw unsupported(); }
    @Override public void setDisplay(YogaDisplay d) { throw unsupported(); }
    @Override public YogaValue getFlexBasis() { throw unsupported(); }
    @Override public void setFlexBasis(float f) { throw unsupported(); }
    @Override public void setFlexBasisPercent(float f) { throw unsupported(); }
    @Override public void setFlexBasisAuto() { throw unsupported(); }
    @Override public void setMarginPercent(YogaEdge e, float v) { throw unsupported(); }
    @Override public void setMarginAuto(YogaEdge e) { throw unsupported(); }
    @Override public void setPaddingPercent(YogaEdge e, float v) { throw unsupported(); }
    @Override public void setPositionPercent(YogaEdge e, float v) { throw unsupported(); }
    @Override public void setWidthAuto() { throw unsupported(); }
    @Override public void setHeightAuto() { throw unsupported(); }
    @Override public YogaValue getMinWidth() { throw unsupported(); }
    @Override public void setMinWidth(float v) { throw unsupported(); }
    @Override public void setMinWidthPercent(float v) { throw unsupported(); }
    @Override public YogaValue getMinHeight() { throw unsupported(); }
    @Override public void setMinHeight(float v) { throw unsupported(); }
    @Override public void setMinHeightPercent(float v) { throw unsupported(); }
    @Override public YogaValue getMaxWidth() { throw unsupported(); }
    @Override public void setMaxWidth(float v) { throw unsupported(); }
    @Override public void setMaxWidthPercent(float v) { throw unsupported(); }
    @Override public YogaValue getMaxHeight() { throw unsupported(); }
    @Override public void setMaxHeight(float v) { throw unsupported(); }
    @Override public void setMaxHeightPercent(float v) { throw unsupported(); }
    @Override public float getAspectRatio() { throw unsupported(); }
    @Override public void setAspectRatio(float v) { throw unsupported(); }
    @Override public float getLayoutX() { throw unsupported(); }
    @Override public float getLayoutY() { throw unsupported(); }
    @Override public float getLayoutWidth() { throw unsupported(); }
    @Override public float getLayoutHeight() { throw unsupported(); }
    @Override public float getLayoutMargin(YogaEdge e) { throw unsupported(); }
    @Override public float getLayoutPadding(YogaEdge e) { throw unsupported(); }
    @Override public float getLayoutBorder(YogaEdge e) { throw unsupported(); }
    @Override public YogaDirection getLayoutDirection() { throw unsupported(); }
    @Override public void setMeasureFunction(YogaMeasureFunction f) { throw unsupported(); }
    @Override public void setBaselineFunction(YogaBaselineFunction f) { throw unsupported(); }
    @Override public boolean isMeasureDefined() { throw unsupported(); }
    @Override public boolean isBaselineDefined() { throw unsupported(); }
    @Override public void print() { throw unsupported(); }
    @Override public YogaNode cloneWithoutChildren() { throw unsupported(); }
    @Override public YogaNode cloneWithChildren() { throw unsupported(); }
}
