/*
 * Builds the friend list once, in onCreate: each id in the friend cache map is looked up as a
 * ContactBean, the beans are sorted by pinyin, and the list is wrapped in a ContactSearchAdapter
 * and then a SectionListAdapter shown by the ListView. Row clicks and search-box edits both go to
 * the section adapter, through open and filter. The list does not follow later changes to the
 * friend cache.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.ImGroupManager;
import com.dalvilio.im.imlib.model.ContactBean;
import com.dalvilio.im.ui.report.SectionListAdapter;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 通讯录: my friends by pinyin, searched by name or pinyin; a row opens the chat. */
public class ContactActivity extends Activity {

    ContactSearchAdapter adapter;
    private SectionListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Held as a list of Object, so the comparator below casts each element back to
        // ContactBean.
        List<Object> contacts = new ArrayList<Object>();
        for (String id : FriendCacheManager.getInstance().getFriendMap().keySet()) {
            contacts.add(ImGroupManager.getInstance().getContact(id));
        }
        // Order is plain String comparison of the pinyin, e.g. "li" before "wang"; each contact
        // needs a non-null pinyinElement.pinyin for this compare.
        Collections.sort(contacts, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return ((ContactBean) a).pinyinElement.pinyin.compareTo(((ContactBean) b).pinyinElement.pinyin);
            }
        });
        adapter = new ContactSearchAdapter(this, contacts);
        listAdapter = new SectionListAdapter(this, false, adapter);
        ListView listView = (ListView) findViewById(R.id.contacts_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is handed to the section adapter as is; the contacts list is never
                // indexed here.
                listAdapter.open(view, position);
            }
        });
        findViewById(R.id.contacts_back).setOnClickListener(new ContactBackClickListener(this));
        findViewById(R.id.contacts_add_friend).setOnClickListener(new AddFriendClickListener(this));
        ((EditText) findViewById(R.id.contacts_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters with the whole current text after every edit, including deletions.
                listAdapter.filter(s.toString());
            }
        });
    }
}
