/*
 * Text field that shows a clear icon at its right end while it has focus and holds text, and
 * empties the text when a touch is released over that icon. Focus changes and text changes both go
 * through setClearIconVisible, which swaps only the right compound drawable. The hasFocus field is
 * set by the focus listener and gates the text watcher, so text changes made while unfocused never
 * show the icon.
 */
package com.sylavex.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import unnamed.AppResources;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Index 2 of getCompoundDrawables is the right drawable (order is left, top, right,
        // bottom), so a right drawable given in XML is reused as the clear icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    AppResources.drawable.btn_search_clear);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // once here; without them the icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The right drawable lies between getWidth() - getTotalPaddingRight() and
                // getWidth() - getPaddingRight(); for example width 400, total right padding 60
                // and right padding 10 give a hit range of x 341..389. The check only runs while
                // the icon is shown, since a hidden icon leaves index 2 null.
                boolean isClean = ((int) event.getX() > (getWidth() - getTotalPaddingRight()))
                        && ((int) event.getX() < ((getWidth() - getPaddingRight())));

                // The icon is treated as centred in the full height: height 100 with a 40 px icon
                // gives a hit range of y 31..69.
                int btnTop = (getHeight() - getCompoundDrawables()[2].getBounds().height()) / 2;
                int btnBottom = btnTop + getCompoundDrawables()[2].getBounds().height();
                if (isClean && ((int) event.getY() > btnTop && (int) event.getY() < btnBottom)) {
                    setText("");
                }
            }
        }
        // The event is always passed on, so cursor placement and focus handling still run after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // On regaining focus, the icon shows only if text is already present.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (hasFocus) {
            // setText("") also reaches this method, so clearing the text hides the icon again.
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


}
