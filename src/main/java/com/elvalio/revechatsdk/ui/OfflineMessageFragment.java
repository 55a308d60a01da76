/*
 * Builds the offline form and prefills name, e-mail and phone from the stored visitor. On the send
 * button it gathers all five fields, trimmed, into an OfflineMessageForm for ChatApi. The message
 * body is the only required field. After a successful send, subject and message are cleared while
 * the contact fields stay for a next message.
 */
package com.elvalio.revechatsdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.form.OfflineMessageForm;
import com.elvalio.revechatsdk.visitor.VisitorInfo;

/**
 * Form for leaving a message when no agent takes the chat. The "title_message" argument says why
 * it is shown; the visitor's known details are filled in.
 */
public class OfflineMessageFragment extends Fragment implements View.OnClickListener {
    private EditText nameView, emailView, phoneView, subjectView, messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revechatsdk_fragment_offline_message, container, false);
        ((TextView) view.findViewById(R.id.offlineTitle)).setText(getArguments().getString("title_message"));
        nameView = view.findViewById(R.id.offlineName);
        emailView = view.findViewById(R.id.offlineEmail);
        phoneView = view.findViewById(R.id.offlinePhone);
        subjectView = view.findViewById(R.id.offlineSubject);
        messageView = view.findViewById(R.id.offlineMessage);
        view.findViewById(R.id.offlineSend).setOnClickListener(this);

        VisitorInfo visitorInfo = ReveChat.getVisitorInfo();
        // The visitor may not be set yet, and then the fields start empty; a null e-mail or
        // contact also leaves its field blank.
        if (visitorInfo != null) {
            nameView.setText(visitorInfo.getName());
            emailView.setText(visitorInfo.getEmail());
            phoneView.setText(visitorInfo.getContact());
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The title is set empty because the form's own title view states the reason.
            actionBar.setTitle("");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        String message = messageView.getText().toString().trim();
        // The text is trimmed first, so a message of only spaces counts as empty; it sets the
        // field error instead of sending.
        if (message.isEmpty()) {
            messageView.setError(getString(R.string.revechatsdk_offline_frag_message_required));
            return;
        }
        OfflineMessageForm form = new OfflineMessageForm(text(nameView), text(emailView), text(phoneView),
                text(subjectView), message);
        // Fields are cleared only when proceedToSendOfflineMessage returns true; on false the text
        // stays, so the visitor can try again.
        if (ChatApi.proceedToSendOfflineMessage(form)) {
            Toast.makeText(getActivity(), R.string.revechatsdk_offline_frag_sent, Toast.LENGTH_LONG).show();
            subjectView.setText("");
            messageView.setText("");
        }
    }

    private static String text(EditText view) {
        return view.getText().toString().trim();
    }
}
