/*
 * All the work happens once, in onCreate. It inflates the popup layout and finds its views. It
 * then applies each setting from the launching Intent only when that extra is present, so every
 * default comes from the layout and theme. The two listeners are read from PopupBuilder before the
 * buttons are wired. Each button then runs its listener, if any, and finishes the activity.
 */
package com.garritro.core;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ImageViewCompat;

/**
 * Shows the popup that PopupBuilder.show describes in its Intent extras. Missing texts and icon
 * are hidden, missing button texts fall back to OK and Cancel, and missing colours keep the
 * theme's. Either button calls its PopupBuilder listener, if any, and then closes the popup.
 */
public class PopupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        Intent intent = getIntent();
        View container = findViewById(R.id.popup_container);
        TextView titleTextView = findViewById(R.id.popup_title);
        ImageView iconImageView = findViewById(R.id.popup_icon);
        TextView body1TextView = findViewById(R.id.popup_body1);
        TextView body2TextView = findViewById(R.id.popup_body2);
        Button confirmButton = findViewById(R.id.popup_confirm_button);
        Button cancelButton = findViewById(R.id.popup_cancel_button);

        setTextOrHide(titleTextView, intent.getStringExtra("title"));
        setTextOrHide(body1TextView, intent.getStringExtra("body1"));
        setTextOrHide(body2TextView, intent.getStringExtra("body2"));

        // The 0 passed to getIntExtra is never used, because hasExtra decides first.
        if (intent.hasExtra("icon")) {
            iconImageView.setImageResource(intent.getIntExtra("icon", 0));
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        // The maximum icon height is taken in dp.
        if (intent.hasExtra("iconMaxHeight")) {
            // The extra is converted from dp to pixels, e.g. 48 dp at display density 2.0 gives
            // 96.0, and Math.round gives the int 96 that setMaxHeight takes.
            float maxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intent.getIntExtra("iconMaxHeight", 0), getResources().getDisplayMetrics());
            iconImageView.setMaxHeight(Math.round(maxHeight));
        }

        String confirmText = intent.getStringExtra("confirmButton");
        // A null extra falls back to the platform's localized OK label. An empty string is not
        // null and gives a blank button.
        confirmButton.setText(confirmText != null ? confirmText : getString(android.R.string.ok));
        String cancelText = intent.getStringExtra("cancelButton");
        cancelButton.setText(cancelText != null ? cancelText : getString(android.R.string.cancel));

        // Presence, not value, decides here, so a colour of 0 (fully transparent) is still applied
        // when it is passed.
        if (intent.hasExtra("backgroundColor")) {
            container.setBackgroundColor(intent.getIntExtra("backgroundColor", 0));
        }

        if (intent.hasExtra("textColor")) {
            int textColor = intent.getIntExtra("textColor", 0);
            // The colour is applied to all three text views, including any hidden by
            // setTextOrHide, so the hidden ones simply stay GONE.
            titleTextView.setTextColor(textColor);
            body1TextView.setTextColor(textColor);
            body2TextView.setTextColor(textColor);
        }

        if (intent.hasExtra("buttonTextColor")) {
            int buttonTextColor = intent.getIntExtra("buttonTextColor", 0);
            confirmButton.setTextColor(buttonTextColor);
            cancelButton.setTextColor(buttonTextColor);
        }

        if (intent.hasExtra("iconColor")) {
            // ColorStateList.valueOf gives one tint for every view state.
            ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(intent.getIntExtra("iconColor", 0)));
        }

        // The listeners are static in PopupBuilder, so they are read now, while they still belong
        // to this popup.
        View.OnClickListener confirmListener = PopupBuilder.getOnConfirmButtonListener();
        View.OnClickListener cancelListener = PopupBuilder.getOnCancelButtonListener();

        // The listener runs before finish(), so it still sees the live activity. A null listener
        // only closes the popup.
        confirmButton.setOnClickListener(view -> {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
            finish();
        });

        cancelButton.setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
            finish();
        });
    }

    /**
     * Only null hides the view. An empty string leaves it visible with no text.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
