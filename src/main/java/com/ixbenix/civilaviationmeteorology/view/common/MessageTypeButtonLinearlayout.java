/*
 * A LinearLayout of multi-select toggle buttons, one per fixed report type, inflated from
 * linearlayout_message_type. Each button's selection state is kept as the string tag "true" or
 * "false", which is set only by highlightButton and unhighlightButton. A click flips the tag and
 * the look together. getSelectedItems collects the text of every button tagged "true", in the
 * order the buttons were added to buttonList.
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

public class MessageTypeButtonLinearlayout extends LinearLayout {

    private Context context;
    List<Button> buttonList = new ArrayList<>();

    public MessageTypeButtonLinearlayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MessageTypeButtonLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MessageTypeButtonLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with attachToRoot false and then added explicitly. Once it is
        // added, findViewById on this view finds the buttons inside it.
        LinearLayout messageTypeLayout = (LinearLayout) inflater.inflate(R.layout.linearlayout_message_type, this, false);
        this.addView(messageTypeLayout);
        // This list order is the order getSelectedItems returns. Indexes 0 to 3 (SA, SP, FC, TF)
        // are the ones selected at start.
        Button SAButton = (Button) findViewById(R.id.SAButton);
        buttonList.add(SAButton);
        Button SPButton = (Button) findViewById(R.id.SPButton);
        buttonList.add(SPButton);
        Button FCButton = (Button) findViewById(R.id.FCButton);
        buttonList.add(FCButton);
        Button TFButton = (Button) findViewById(R.id.TFButton);
        buttonList.add(TFButton);
        Button WSButton = (Button) findViewById(R.id.WSButton);
        buttonList.add(WSButton);
        Button WVButton = (Button) findViewById(R.id.WVButton);
        buttonList.add(WVButton);
        Button WAButton = (Button) findViewById(R.id.WAButton);
        buttonList.add(WAButton);
        Button WCButton = (Button) findViewById(R.id.WCButton);
        buttonList.add(WCButton);
        Button FXButton = (Button) findViewById(R.id.FXButton);
        buttonList.add(FXButton);
        Button FAButton = (Button) findViewById(R.id.FAButton);
        buttonList.add(FAButton);
        Button FKButton = (Button) findViewById(R.id.FKButton);
        buttonList.add(FKButton);
        Button FVButton = (Button) findViewById(R.id.FVButton);
        buttonList.add(FVButton);
        Button GAButton = (Button) findViewById(R.id.GAButton);
        buttonList.add(GAButton);
        Button FRButton = (Button) findViewById(R.id.FRButton);
        buttonList.add(FRButton);
        Button WTButton = (Button) findViewById(R.id.WTButton);
        buttonList.add(WTButton);

        // The first four message types start selected; the tag holds the selection state
        for (int i = 0; i < buttonList.size(); i++) {
            final Button button = buttonList.get(i);
            if (i < 4) {
                highlightButton(button);
            } else {
                unhighlightButton(button);
            }
            buttonList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button clickButton = (Button) v;
                    // parseBoolean is true only for "true", ignoring case. Any other tag string
                    // counts as unselected and is highlighted on click.
                    if (Boolean.parseBoolean(clickButton.getTag().toString())) {
                        unhighlightButton(clickButton);
                    } else {
                        highlightButton(clickButton);
                    }
                }
            });
        }
    }

    /**
     * This returns each selected button's displayed text, so the labels in the layout are the
     * values callers receive.
     */
    public List<String> getSelectedItems() {
        List<String> messageTypes = new ArrayList<String>();
        for (int i = 0; i < buttonList.size(); i++) {
            if (Boolean.parseBoolean(buttonList.get(i).getTag().toString())) {
                messageTypes.add(buttonList.get(i).getText().toString());
            }
        }
        return messageTypes;
    }

    /**
     * The tag must change together with the look, because both the click toggle and
     * getSelectedItems read only the tag.
     */
    private void highlightButton(Button button) {
        button.setTextColor(Color.parseColor("#000000"));
        button.setBackgroundResource(R.drawable.enumerated_button_linearlayout_select);
        button.setTag("true");
    }

    private void unhighlightButton(Button button) {
        button.setTextColor(Color.parseColor("#fcfcfc"));
        button.setBackgroundResource(R.drawable.enumerated_button_linearlayout);
        button.setTag("false");
    }

}
