/*
 * Builds the app's standard dialog. Callers set options on Builder and then call create(). That
 * either uses the caller's whole view as content, or fills the view_yun_base_dialog layout with a
 * title, a message and two buttons. In both cases the window then gets a transparent background
 * and a width that is a fraction of the screen width. Both buttons report to the one listener,
 * which receives the dialog and the button that was tapped.
 */
package com.elrolor.hdbaselibrary.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

/**
 * The app's common dialog: an optional title, a message (text or any view) and a left and right
 * button. The right button reports DialogInterface.BUTTON_POSITIVE, the left one BUTTON_NEGATIVE.
 */
public class YunBaseDialog extends Dialog {

    public YunBaseDialog(Context context) {
        super(context);
        // Must run before any content view is set, so it lives in the constructor and create()
        // sets content only afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets whether a touch outside closes the dialog, then shows it.
     */
    public void showCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        show();
    }

    /**
     * Keeps options in fields until create() runs, and each create() builds a new dialog from the
     * current settings, so one Builder can produce several dialogs.
     */
    public static class Builder {

        /**
         * TYPE_NORMAL leaves the right button dark grey unless a colour is set explicitly.
         */
        public enum DialogType {
            TYPE_NORMAL,
            /**
             * The right (positive) button is drawn in the app's blue.
             */
            TYPE_RIGHT_BLUE
        }

        private Context context;
        /**
         * Passed to Dialog.setCancelable; false stops the back key from closing the dialog.
         */
        private boolean cancelable = true;
        /**
         * When false, the title stays hidden even if one was set.
         */
        private boolean haveTitle = true;
        private boolean pad;
        private String title;
        /**
         * Boxed so that null means keeping the layout's own colour; any int that is set, even 0,
         * gets applied.
         */
        private Integer titleColor;
        private Integer titleBgColor;
        private String message;
        /**
         * When set, shown in the message area instead of message.
         */
        private View messageView;
        /**
         * When set, create() uses it as the content and ignores the title, message and button
         * settings, and it attaches no button listeners.
         */
        private View view;
        private String leftText;
        private String rightText;
        /**
         * A colour resource id; the left button defaults to color_99.
         */
        private int leftColorRes = R.color.color_99;
        /**
         * 0 means unset, in which case the colour is chosen from the button type.
         */
        private int rightColorRes;
        private DialogType type = DialogType.TYPE_NORMAL;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder haveTitle(boolean haveTitle) {
            this.haveTitle = haveTitle;
            return this;
        }

        /**
         * A pad gets a narrower dialog relative to its wide screen.
         */
        public Builder isPad(boolean pad) {
            this.pad = pad;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param color a colour value, not a resource id
         */
        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /**
         * @param color a colour value, not a resource id
         */
        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageView(View messageView) {
            this.messageView = messageView;
            return this;
        }

        /**
         * Replaces the whole dialog content; the view brings its own buttons.
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            this.leftText = text;
            return this;
        }

        public Builder setRightButtonText(String text) {
            this.rightText = text;
            return this;
        }

        /**
         * @param colorRes a colour resource id
         */
        public Builder setLeftButtonColor(int colorRes) {
            this.leftColorRes = colorRes;
            return this;
        }

        /**
         * @param colorRes a colour resource id; wins over the button type's colour
         */
        public Builder setRightButtonColor(int colorRes) {
            this.rightColorRes = colorRes;
            return this;
        }

        public Builder setButtonType(DialogType type) {
            this.type = type;
            return this;
        }

        /**
         * Told which button was tapped. With a listener the dialog stays open until the listener
         * dismisses it; without one a tap just dismisses.
         */
        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public YunBaseDialog create() {
            final YunBaseDialog dialog = new YunBaseDialog(context);
            dialog.setCancelable(cancelable);
            // A custom view skips the standard layout entirely, so its own buttons must handle
            // clicks and dismissal.
            if (view != null) {
                dialog.setContentView(view);
            } else {
                View root = LayoutInflater.from(context).inflate(R.layout.view_yun_base_dialog, null);
                TextView titleView = root.findViewById(R.id.tv_dialog_title);
                // The title appears only when haveTitle is true and title has text; otherwise the
                // title view is GONE and takes no space.
                if (haveTitle && TextUtil.isNotEmpty(title)) {
                    titleView.setText(title);
                    if (titleColor != null) {
                        titleView.setTextColor(titleColor);
                    }
                    if (titleBgColor != null) {
                        titleView.setBackgroundColor(titleBgColor);
                    }
                } else {
                    titleView.setVisibility(View.GONE);
                }
                FrameLayout messageLayout = root.findViewById(R.id.fl_dialog_message);
                if (messageView != null) {
                    // A view can have only one parent, and addView throws if it already has one.
                    // So a view shown before, for example in a dialog built earlier from the same
                    // Builder, is detached first.
                    if (messageView.getParent() != null) {
                        ((ViewGroup) messageView.getParent()).removeView(messageView);
                    }
                    messageLayout.addView(messageView);
                } else {
                    // Without a message view, the plain message becomes a centred 15sp line of
                    // text.
                    TextView messageText = new TextView(context);
                    messageText.setText(message);
                    messageText.setGravity(android.view.Gravity.CENTER);
                    messageText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    messageText.setTextSize(15);
                    messageLayout.addView(messageText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
                }
                // Right button colour order: an id from setRightButtonColor first, otherwise blue
                // for TYPE_RIGHT_BLUE, otherwise color_333333.
                int rightColor = rightColorRes != 0 ? rightColorRes
                        : type == DialogType.TYPE_RIGHT_BLUE ? R.color.color_20ade5 : R.color.color_333333;
                bindButton(dialog, (Button) root.findViewById(R.id.btn_dialog_left), leftText, leftColorRes,
                        DialogInterface.BUTTON_NEGATIVE);
                bindButton(dialog, (Button) root.findViewById(R.id.btn_dialog_right), rightText, rightColor,
                        DialogInterface.BUTTON_POSITIVE);
                dialog.setContentView(root);
            }
            // getWindow can return null, so the background and size are applied only when a window
            // exists.
            Window window = dialog.getWindow();
            if (window != null) {
                // Transparent so the default dialog window background does not show around the
                // content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int width = context.getResources().getDisplayMetrics().widthPixels;
                // For example, on a screen 1080 px wide the dialog is 864 px wide, or 540 px with
                // isPad(true); its height wraps the content.
                window.setLayout((int) (width * (pad ? 0.5f : 0.8f)), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * A button without text is hidden.
         */
        private void bindButton(final YunBaseDialog dialog, Button button, String text, int colorRes, final int which) {
            // A hidden button gets no click listener, so a dialog with neither button text shows
            // no buttons and closes only when cancelled or dismissed in code.
            if (TextUtil.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // ContextCompat.getColor resolves a resource id here, so colorRes must be an id rather
            // than a colour value.
            button.setTextColor(ContextCompat.getColor(context, colorRes));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Builder's listener field is read at click time, not when the button is
                    // bound, so a listener set after create() still takes effect.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
