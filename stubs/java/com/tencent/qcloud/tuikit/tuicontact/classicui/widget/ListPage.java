/*
 * Stand-in for TUIKit's list pages (contacts, groups, members, applications, search, pickers): a title bar with back
 * and an optional action, an optional input row, and a list of RowAdapter rows.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuikit.tuicontact.R;

import java.util.List;

public abstract class ListPage extends AppCompatActivity implements RowAdapter.Listener {
    protected final RowAdapter adapter = new RowAdapter(this);
    protected EditText input;
    private TextView title, action;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuicontact_list_page);
        title = findViewById(R.id.list_title);
        action = findViewById(R.id.list_action);
        input = findViewById(R.id.list_input);
        empty = findViewById(R.id.list_empty);
        findViewById(R.id.list_back).setOnClickListener(v -> finish());
        adapter.into(findViewById(R.id.list_rows));
    }

    protected void setPageTitle(String text) { title.setText(text); }

    /** The title bar's right-hand action (confirm, create, ...). */
    protected void setAction(String text, View.OnClickListener onClick) {
        action.setText(text);
        action.setOnClickListener(onClick);
    }

    /** Shows the input row with its hint and a button beside it. */
    protected void showInput(String hint, String button, View.OnClickListener onClick) {
        findViewById(R.id.list_input_row).setVisibility(View.VISIBLE);
        input.setHint(hint);
        TextView b = findViewById(R.id.list_input_button);
        b.setText(button);
        b.setOnClickListener(onClick);
    }

    protected void showRows(List<RowAdapter.Row> rows) {
        adapter.setRows(rows);
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) {}
}
