/*
 * Search bar built in code: an input that fills the width, plus a clear button and a search
 * button. A search can come from the button or from the keyboard's search action, and both reach
 * the one listener given to setSearchListener. Focus changes of the input are passed on as
 * activated and deactivated callbacks. The clear button only runs the listener given to
 * setClearListener; it does not empty the input by itself.
 */
package com.i360r.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i360r.client.R;

/**
 * A search input with a clear button and a search button. Submitting from the keyboard acts as
 * the search button.
 */
public class SearchBar extends LinearLayout {

    /**
     * Called when the input gains focus (onActivated) or loses it (onDeactivated).
     */
    public interface SearchBarListener {
        void onActivated();

        void onDeactivated();
    }

    private EditText input;
    private Button clearButton;
    private Button searchButton;
    /**
     * Kept in a field because the keyboard action calls it as well as the button.
     */
    private OnClickListener searchListener;
    private SearchBarListener focusListener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setId(R.id.searchbar_input);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For any other action, or when no listener is set yet, returning false lets the
                // editor's default handling run.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || searchListener == null) {
                    return false;
                }
                // The listener receives the bar itself as the view, not the search button. Code
                // that checks the clicked view's id sees a different view on this path.
                searchListener.onClick(SearchBar.this);
                return true;
            }
        });
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With no listener set, focus changes are ignored.
                if (focusListener == null) {
                    return;
                }
                if (hasFocus) {
                    focusListener.onActivated();
                } else {
                    focusListener.onDeactivated();
                }
            }
        });
        // Width 0 with weight 1 lets the input take all the width the two buttons leave.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new Button(context);
        clearButton.setId(R.id.searchbar_clear);
        clearButton.setText("×");
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchButton = new Button(context);
        searchButton.setId(R.id.searchbar_search);
        searchButton.setText("搜索");
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setSearchListener(OnClickListener listener) {
        searchListener = listener;
        searchButton.setOnClickListener(listener);
    }

    public void setClearListener(OnClickListener listener) {
        clearButton.setOnClickListener(listener);
    }

    public void setInputViewFocusListener(SearchBarListener listener) {
        focusListener = listener;
    }

    /**
     * Returned untrimmed; callers trim the text if they need to.
     */
    public String getText() {
        return input.getText().toString();
    }

    public void clear() {
        input.setText("");
    }

    /** Focuses the input and opens the keyboard. */
    public void activate() {
        input.requestFocus();
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
