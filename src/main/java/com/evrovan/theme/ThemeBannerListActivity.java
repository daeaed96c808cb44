package com.evrovan.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** A banner's theme collection (extras "themeinfolist", "themelistname"): the names, a tap opens the theme's preview. */
public class ThemeBannerListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<ThemeItemInfo> themes = (ArrayList<ThemeItemInfo>) getIntent().getSerializableExtra("themeinfolist");
        setTitle(getIntent().getStringExtra("themelistname"));
        ArrayList<String> names = new ArrayList<String>();
        if (themes != null) {
            for (ThemeItemInfo info : themes) {
                names.add(info.name);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, ThemePreviewActivity.class).putExtra("themeInfo", themes.get(position))));
        setContentView(list);
    }
}
