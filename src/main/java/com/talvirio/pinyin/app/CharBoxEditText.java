/*
 * Draws the edit field as a row of rounded boxes, one character per typeable box, in place of the
 * usual text line. setSlots gives the width of every slot and which slots take input, and caps the
 * text length to match. onDraw walks the slots left to right and pairs the n-th typeable slot with
 * the n-th character of the text. While the field is focused, the box at the current text length
 * is highlighted with a caret bar, and the watcher added in init repaints after every edit.
 */
package com.talvirio.pinyin.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;

public class CharBoxEditText extends LastInputEditText {
    /**
     * Reused on every draw; onDraw sets the colors box by box.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint caretPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Width of each slot in drawing order; a slot that is not typeable only takes up space.
     */
    private float[] slotWidths = new float[0];
    /**
     * Slot indices that hold a box, in ascending order; onDraw matches them with one forward
     * pointer, so an entry out of order, or one beyond the last slot, stops every later box from
     * being drawn.
     */
    private int[] typeableSlots = new int[0];
    private int typeableCount = 0;
    private float inset;
    private float boxH;
    private float radius;
    private boolean centerSlots;

    public CharBoxEditText(Context c) { super(c); init(); }
    public CharBoxEditText(Context c, AttributeSet a) { super(c, a); init(); }
    public CharBoxEditText(Context c, AttributeSet a, int d) { super(c, a, d); init(); }

    private void init() {
        inset = RubyTextView.dp(getContext(), 3);
        boxH = RubyTextView.dp(getContext(), 46);
        radius = RubyTextView.dp(getContext(), 8);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, RubyTextView.dp(getContext(), 1.2f)));
        caretPaint.setStyle(Paint.Style.FILL);
        caretPaint.setColor(0xFF4F6BF0);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The system cursor and background are turned off because onDraw paints its own caret and
        // boxes.
        setCursorVisible(false);
        setBackgroundColor(0);
        setPadding(0, 0, 0, 0);
        // What the boxes show depends on the text length, so every edit must repaint.
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { invalidate(); }
        });
    }

    public void setSlots(float[] widths, int[] typeable, int typeableTotal) {
        slotWidths = widths == null ? new float[0] : widths;
        typeableSlots = typeable == null ? new int[0] : typeable;
        typeableCount = Math.max(0, typeableTotal);
        // The filter keeps the text within the box count; the floor of one still lets the field
        // take a character when there are no boxes, and onDraw then shows nothing.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(Math.max(1, typeableCount)) });
        invalidate();
    }

    public void setCenterSlots(boolean center) {
        centerSlots = center;
        invalidate();
    }

    private Editable text() { return getText(); }

    /**
     * Takes the first ForegroundColorSpan over character i, so single boxes can be colored;
     * without one the field's current text color is used.
     */
    private int colorAt(CharSequence t, int i) {
        if (t instanceof Spanned) {
            ForegroundColorSpan[] spans = ((Spanned) t).getSpans(i, i + 1, ForegroundColorSpan.class);
            if (spans != null && spans.length > 0) return spans[0].getForegroundColor();
        }
        return getCurrentTextColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so nothing but these boxes is painted.
        if (typeableCount <= 0) return;
        Editable t = text();
        int length = t == null ? 0 : t.length();
        float top = (getHeight() - boxH) / 2f;
        float bottom = top + boxH;
        float totalWidth = 0;
        for (float s : slotWidths) totalWidth += s;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft();
        // Example: available width 300 and slots summing to 200 start drawing 50 in from the left
        // padding; a row as wide as the space or wider stays left-aligned.
        if (centerSlots && totalWidth < available) x += (available - totalWidth) / 2f;
        int typeableIndex = 0;
        for (int slotIndex = 0; slotIndex < slotWidths.length; slotIndex++) {
            float slotWidth = slotWidths[slotIndex];
            // Example: widths {40, 20, 40} with typeable {0, 2} put boxes at x 0 and 60, and slot
            // 1 is only a gap.
            if (typeableIndex < typeableSlots.length && typeableSlots[typeableIndex] == slotIndex) {
                float left = x + inset;
                float right = x + slotWidth - inset;
                // The active box is the next empty one; once the text fills every box, none is
                // active.
                boolean active = isFocused() && typeableIndex == length;
                fillPaint.setColor(active ? 0xFFF2F5FF : 0xFFFFFFFF);
                borderPaint.setColor(active ? 0xFF4F6BF0 : 0xFFD7DFED);
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, fillPaint);
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, borderPaint);
                if (typeableIndex < length) {
                    String s = String.valueOf(t.charAt(typeableIndex));
                    textPaint.set(getPaint());
                    textPaint.setTextSize(getTextSize());
                    textPaint.setColor(colorAt(t, typeableIndex));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    // Centers the glyph vertically: ascent is negative, so a box from 10 to 56
                    // (center 33) with ascent -30 and descent 8 gets baseline 33 + 11 = 44.
                    float baseline = (top + bottom) / 2f -
                            (metrics.ascent + metrics.descent) / 2f;
                    canvas.drawText(s, (left + right) / 2f, baseline, textPaint);
                }
                if (active) {
                    // The caret offsets are raw pixels and are not scaled like inset and radius.
                    float caretX = left + 4f;
                    canvas.drawRect(caretX, top + 8f, caretX + 2f, bottom - 8f, caretPaint);
                }
                typeableIndex++;
            }
            x += slotWidth;
        }
    }
}
