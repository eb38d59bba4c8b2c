// Stand-in for the NIM UIKit (project fork): the one-to-one chat screen: a toolbar with the partner's
// name, a strip for extra views, and the chat fragment.
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.R;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class P2PMessageActivity extends AppCompatActivity {
    protected String sessionId;
    protected MessageFragment messageFragment;
    private Toolbar toolbar;
    private LinearLayout topContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_p2p_activity);
        sessionId = getIntent().getStringExtra("account");
        topContainer = findView(R.id.nim_top_container);
        initToolBar();
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commit();
    }

    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    protected void initToolBar() {
        toolbar = findView(R.id.toolbar);
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title = findView(R.id.tv_title);
        // The title is set once, when the screen opens. This stub never refreshes it, whereas the
        // UIKit activity observes changes to the partner's user info and updates the title.
        title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    protected <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    /** Adds a view to the strip between the toolbar and the chat. */
    public void addViewToContainer(View view) {
        topContainer.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
