/*
 * Search field component with a back button, an EditText and a cancel button, which forwards user
 * actions to four optional listeners. initialize inflates the layout, wires the click, text, key
 * and focus handlers, applies optional icon attributes and hides the cancel button; every other
 * method assumes it has run. Listeners may be set at any time, because each handler reads the
 * current field and skips a null one.
 */
package com.garritro.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garritro.core.search.IOnBackListener;
import com.garritro.core.search.IOnGotFocusListener;
import com.garritro.core.search.IOnPerformSearchListener;
import com.garritro.core.search.IOnSearchTextChangedListener;

public class SearchBar extends BaseRelativeLayoutComponent {
    private ImageView _backImage;
    private EditText _searchEditText;
    private ImageView _cancelImage;

    private IOnBackListener _backListener;
    private IOnSearchTextChangedListener _searchTextChangedListener;
    private IOnPerformSearchListener _performSearchListener;
    private IOnGotFocusListener _gotFocusListener;

    public String getText() {
        return _searchEditText.getText().toString();
    }

    public void clear() {
        // Setting empty text fires the text watcher, so the text-changed listener, if set,
        // receives an empty string and the cancel button is hidden.
        _searchEditText.setText("");
    }

    public void focusAndSelectText() {
        // Puts the cursor after the last character rather than selecting the text.
        _searchEditText.requestFocus();
        _searchEditText.setSelection(_searchEditText.getText().length());
    }

    @Override
    public void clearFocus() {
        // Clears focus on the inner EditText only; the override does not call the base
        // implementation.
        _searchEditText.clearFocus();
    }

    public void setOnBackListener(IOnBackListener onBackListener) {
        _backListener = onBackListener;
    }

    public void setOnSearchTextChangedListener(IOnSearchTextChangedListener onSearchTextChangedListener) {
        _searchTextChangedListener = onSearchTextChangedListener;
    }

    public void setOnPerformSearchListener(IOnPerformSearchListener onPerformSearchListener) {
        _performSearchListener = onPerformSearchListener;
    }

    public void setOnGotFocusListener(IOnGotFocusListener onGotFocusListener) {
        _gotFocusListener = onGotFocusListener;
    }

    //region overrides
    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.component_search_bar, this, true);

        _backImage = view.findViewById(R.id.search_bar_component_back_button);
        _searchEditText = view.findViewById(R.id.search_bar_component_search_edittext);
        _cancelImage = view.findViewById(R.id.search_bar_component_cancel_button);

        _backImage.setOnClickListener((view1) -> {
            // Text is cleared before the back listener runs, so the field is empty when onBack is
            // called.
            this.clear();

            if (_backListener != null) {
                _backListener.onBack();
            }
        });

        _searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button's visibility is updated only while a text-changed listener is
                // set: shown for any non-empty text, gone for empty text.
                if (_searchTextChangedListener != null) {
                    String searchText = s.toString();

                    _cancelImage.setVisibility(Utilities.isNullOrEmpty(searchText) ? GONE : VISIBLE);
                    _searchTextChangedListener.onSearchTextChanged(searchText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Returning true consumes Enter, down and up, so the EditText doesn't handle it; the search
        // runs once, on the key down. All other keys pass through.
        _searchEditText.setOnKeyListener((view1, keyCode, keyEvent) -> {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && _performSearchListener != null) {
                    _performSearchListener.onPerformSearch(_searchEditText.getText().toString());
                }

                return true;
            }

            return false;
        });

        _searchEditText.setOnFocusChangeListener((view1, hasFocus) -> {
            // Only gaining focus is reported; losing it is ignored.
            if (hasFocus) {
                if (_gotFocusListener != null) {
                    _gotFocusListener.onGotFocus();
                }
            }
        });

        _cancelImage.setOnClickListener((view1) -> {
            // Unlike the back button, this returns focus to the field and does not call the back
            // listener.
            _searchEditText.setText("");
            _searchEditText.requestFocus();
            _searchEditText.selectAll();
        });

        // Icons come only from XML attributes; the TypedArray is recycled in finally.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchBar, 0, 0);

            try {
                setDrawable(ta, R.styleable.SearchBar_back_icon_src, _backImage);
                setDrawable(ta, R.styleable.SearchBar_cancel_icon_src, _cancelImage);
            }
            finally {
                ta.recycle();
            }
        }

        // Hidden last, after attributes are applied, so the cancel button starts gone until text
        // is typed.
        _cancelImage.setVisibility(GONE);
    }
    //endregion

}
