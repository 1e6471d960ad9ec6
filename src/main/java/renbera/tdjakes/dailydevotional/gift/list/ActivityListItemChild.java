/*
 * Lists the children of one category. It rebuilds an AppObject.Item from the JSON string in the
 * intent, shows its name as the title and one row per child text. On a tap it sends the category
 * name, the child's text and its mp3 path to ActivityDetail.
 */
package renbera.tdjakes.dailydevotional.gift.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import renbera.tdjakes.dailydevotional.R;
import renbera.tdjakes.dailydevotional.Utils;
import renbera.tdjakes.dailydevotional.content_detail.ActivityDetail;
import renbera.tdjakes.dailydevotional.gift.AppObject;

/**
 * Shows the children of one category, sent by AdapterItem as Gson JSON; a tap on a child opens it
 * in ActivityDetail.
 */
public class ActivityListItemChild extends AppCompatActivity {
    private AppObject.Item item;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_item_child);
        // The screen needs this extra holding a Gson-serialised item; Gson returns null for a null
        // string.
        item = new Gson().fromJson(getIntent().getStringExtra(Utils.INTENT_OBJECT), AppObject.Item.class);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        ListView lv = (ListView) findViewById(R.id.lv);
        tvTitle.setText(item.name);

        // Rows are built in lstItemChilds order, so the clicked position indexes the same child in
        // the listener.
        List<String> texts = new ArrayList<>();
        for (AppObject.Item.ItemChild child : item.lstItemChilds) {
            texts.add(child.text);
        }
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppObject.Item.ItemChild child = item.lstItemChilds.get(position);
                Intent intent = new Intent(ActivityListItemChild.this, ActivityDetail.class);
                intent.putExtra(Utils.INTENT_TITLE_DETAIL, item.name);
                intent.putExtra(Utils.INTENT_CONTENT_DETAIL, child.text);
                // The path is passed as it stands; AppObject turns a missing mp3_path into "", and
                // DetailTest shows that an empty path hides the player.
                intent.putExtra(Utils.INTENT_MP3_PATH_DETAIL, child.mp3_path);
                startActivity(intent);
            }
        });
    }
}
