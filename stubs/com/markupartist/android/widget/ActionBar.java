/*
 * Stand-in for the outside action bar widget (com.markupartist.android.widget), which no registry
 * serves; written for this project from its callers. A plain bar: a home button, a title, a
 * drop-down for list navigation and a button for each item of its menu.
 */
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
    private final Button home;
    private final e homeAction;
    private final TextView title;
    private final Spinner list;
    private final LinearLayout actions;
    private final Menu menu;
    private int selection;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFDDDDDD);
        home = new Button(context);
        home.setText("Home");
        home.setVisibility(GONE);
        homeAction = new e(home);
        title = new TextView(context);
        title.setText(((Activity) context).getTitle());
        list = new Spinner(context);
        list.setVisibility(GONE);
        actions = new LinearLayout(context);
        menu = new PopupMenu(context, this).getMenu();
        addView(home);
        addView(title);
        addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(actions);
    }

    /** The bar's menu. */
    public Menu f() {
        return menu;
    }

    /** The home action. */
    public e g() {
        return homeAction;
    }

    /** Shows the home button. */
    public void d() {
        home.setVisibility(VISIBLE);
    }

    /** Hides the title. */
    public void c() {
        title.setVisibility(GONE);
    }

    /** Shows the menu's items as buttons; a click runs the item's click listener. */
    public void b() {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                }
            });
            actions.addView(button);
        }
    }

    /** Navigation mode: 1 shows the drop-down list. */
    public void a(int mode) {
        list.setVisibility(mode == 1 ? VISIBLE : GONE);
    }

    /** The drop-down's entries and the listener told of a pick. */
    public void a(SpinnerAdapter adapter, final b listener) {
        list.setAdapter(adapter);
        list.setSelection(selection);
        list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.a(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Selects a drop-down entry. */
    public void b(int position) {
        selection = position;
        list.setSelection(position);
    }
}
