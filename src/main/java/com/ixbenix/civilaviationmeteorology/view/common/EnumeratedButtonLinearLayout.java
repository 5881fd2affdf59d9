/*
 * A LinearLayout that builds a single-choice row of buttons from a list of names. setNamesList
 * inflates one button per name, marks the first as selected and records its text in value. A click
 * resets every button to the unselected colours, highlights the clicked one, stores its text in
 * value and notifies the listener. getValue returns the text of the current selection.
 */
package com.ixbenix.civilaviationmeteorology.view.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixbenix.civilaviationmeteorology.R;

import java.util.ArrayList;
import java.util.List;

public class EnumeratedButtonLinearLayout extends LinearLayout {

    private Context context;
    /**
     * This holds every button added so far, in display order. The click handlers loop over it to
     * reset the colours.
     */
    List<Button> buttonList = new ArrayList<>();
    String value;
    private OnButtonSelectListener onButtonSelectListener;

    public EnumeratedButtonLinearLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EnumeratedButtonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EnumeratedButtonLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
    }

    /**
     * nameList must not be empty, because get(0) below throws on an empty list. buttonList is
     * never cleared, so calling this again adds buttons after the existing ones.
     */
    public void setNamesList(List<String> nameList) {
        for (int i = 0; i < nameList.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            Button button = (Button) inflater.inflate(R.layout.button_enumerated, this, false);
            button.setText(nameList.get(i));
            button.setTextColor(Color.parseColor("#fcfcfc"));
            this.addView(button);
            buttonList.add(button);
        }
        buttonList.get(0).setBackgroundColor(Color.parseColor("#fcfcfc"));
        buttonList.get(0).setTextColor(Color.parseColor("#000000"));
        // value starts as the first name, so getValue returns it before any click happens.
        value = nameList.get(0);
        for (int i = 0; i < buttonList.size(); i++) {
            final Button button = buttonList.get(i);
            // The index is copied into a final local for the click callback. It is the button's
            // index in buttonList.
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < buttonList.size(); i++) {
                        buttonList.get(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                        buttonList.get(i).setTextColor(Color.parseColor("#fcfcfc"));
                    }
                    button.setBackgroundResource(R.drawable.enumerated_button_linearlayout_select);
                    button.setTextColor(Color.parseColor("#000000"));
                    // value is updated before the listener runs, so a listener that calls getValue
                    // sees the new choice.
                    value = button.getText().toString();
                    // The listener is called without a null check, so setOnButtonSelectListener
                    // must be called before the first click.
                    onButtonSelectListener.OnButtonSelect(button, position, button.getText().toString());
                }
            });
        }
    }

    public interface OnButtonSelectListener {
        void OnButtonSelect(Button button, int position, String buttonText);
    }

    public void setOnButtonSelectListener(OnButtonSelectListener onButtonSelectListener) {
        this.onButtonSelectListener = onButtonSelectListener;
    }

    public String getValue() {
        return value;
    }
}
