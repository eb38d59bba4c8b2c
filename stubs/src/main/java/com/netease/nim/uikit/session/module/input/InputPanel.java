// Stand-in for the NIM UIKit: the chat's input bar. Send turns the typed text into a text message; the
// "+" button shows the session's action buttons.
package com.netease.nim.uikit.session.module.input;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Offers only a text field, a send button and a row of plain text buttons, one per action. The
 * UIKit input panel also has emoji, voice recording and a paged grid of actions, none of which
 * this stub has.
 */
public class InputPanel {
    public EditText messageEditText;
    private final Container container;
    private final LinearLayout actionsLayout;

    public InputPanel(final Container container, View rootView, List<BaseAction> actions) {
        this.container = container;
        messageEditText = rootView.findViewById(R.id.editTextMessage);
        actionsLayout = rootView.findViewById(R.id.actionsLayout);
        rootView.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSend();
            }
        });
        View more = rootView.findViewById(R.id.buttonMoreFunction);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        if (actions == null || actions.isEmpty()) {
            more.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            TextView button = new TextView(container.activity);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setPadding(24, 16, 24, 16);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(button);
        }
    }

    private void onTextMessageSend() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }
}
