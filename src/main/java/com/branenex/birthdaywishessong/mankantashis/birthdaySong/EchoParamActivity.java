/*
 * Lets the user choose one value for one of four echo settings and keeps the choice in static
 * String fields of Const. The int extra "pp" picks the setting (1 in gain, 2 out gain, 3 delay, 4
 * decay). That choice sets the heading and decides which list the adapter shows: the in_out_gain
 * string array for 1, 2 and 4, or the generated delay list for 3. A row is ticked when its text
 * equals the stored value. A tap copies the row text into the matching Const field and closes the
 * screen, so whoever opened it reads the new value from Const afterwards.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.birthdaywishessong.mankantashis.R;

import java.util.ArrayList;

public class EchoParamActivity extends AppCompatActivity {


    EchoParamsAdapter echoParamsAdapter;
    RecyclerView recyclerView;
    /**
     * Delay choices as text, filled once in onCreate; the adapter reads this list whenever
     * paramType is not 1, 2 or 4.
     */
    ArrayList<String> delays = new ArrayList<>();
    ImageView back;
    TextView headingMain;
    /**
     * Which setting this screen edits; it stays -1 when the intent has no "pp" extra, and then no
     * heading is set and a tap stores nothing.
     */
    int paramType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_echo_param);
        recyclerView = findViewById(R.id.recyclerView);
        back = findViewById(R.id.back);
        headingMain = findViewById(R.id.headingMain);

        // Steps of 10 from 100 up to and including 1900 give 181 entries: "100", "110", and so on
        // up to "1900". The list must be full before the adapter is attached, because getItemCount
        // reads its size.
        for (int i = 100; i <= 1900; i = i+10) {
            delays.add(i+"");
        }

        // Read before the adapter is built, since every count and bind of the adapter branches on
        // paramType.
        paramType = getIntent().getIntExtra("pp", -1);
       if(paramType==1){
           headingMain.setText(getString(R.string.in_gain));
       }else if(paramType==2){
           headingMain.setText(getString(R.string.out_gain));
       }else if(paramType==3){
           headingMain.setText(getString(R.string.delay));
       }else if(paramType==4){
           headingMain.setText(getString(R.string.decay));
       }

        echoParamsAdapter = new EchoParamsAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(echoParamsAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without writing to Const, so the stored value stays as it was.
                finish();
            }
        });
    }





    /**
     * Getting the count and binding a row must pick the same source from paramType. If the split
     * changes in one place but not the other, positions would index past the shorter list.
     */
    private class EchoParamsAdapter extends RecyclerView.Adapter<EchoParamsAdapter.ItemRowHolder> {
        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_items, null);
            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int position) {

            // Odd rows get AquaGreenTrans1 and even rows white, so position 3 is green and
            // position 4 is white. Both branches set a color because a recycled holder keeps the
            // last one it was given.
            if (position % 2 == 1) {
                itemRowHolder.tvLay.setBackgroundColor(ContextCompat.getColor(
                        EchoParamActivity.this, R.color.AquaGreenTrans1));
            } else {
                itemRowHolder.tvLay.setBackgroundColor(ContextCompat.getColor(
                        EchoParamActivity.this, R.color.white));

            }
            // Types 1, 2 and 4 label rows from the in_out_gain array. The tick shows only on the row
            // whose text equals the value already stored in Const.
            if(paramType==1 || paramType==2 || paramType==4){
                itemRowHolder.tv.setText(getResources().getStringArray(R.array.in_out_gain)[position]);
                if(paramType==1){
                    if(Const.inGain.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }
                }else if(paramType==2){
                    if(Const.outGain.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }
                }else if(paramType==4){
                    if(Const.decays.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }
                }else{
                    if(Const.decays.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }
                }

            }else if(paramType!=4){
                // On the delay list, position 0 shows "100" and position 180 shows "1900"; for
                // type 3 the tick follows Const.delays.
                itemRowHolder.tv.setText(delays.get(position));
                if(paramType==3){
                    if(Const.delays.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }
                }else if(paramType!=2){
                    if(Const.outGain.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }
                }else if(paramType!=3){
                    if(Const.delays.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }
                }else if(paramType!=4){
                    if(Const.decays.equals(itemRowHolder.tv.getText().toString())){
                        itemRowHolder.ticked.setVisibility(View.GONE);
                    }else{
                        itemRowHolder.ticked.setVisibility(View.VISIBLE);
                    }
                }
            }





            // The value stored is the text shown in the row at tap time, such as "250" on the
            // delay list, so it always matches the label the user saw. Each branch stores its
            // value before calling finish(); a paramType outside 1 to 4 leaves the screen open.
            itemRowHolder.tvLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(paramType ==1){
                        Const.inGain =   itemRowHolder.tv.getText().toString();
                        finish();
                    }else if(paramType ==2){
                        Const.outGain = itemRowHolder.tv.getText().toString();
                        finish();
                    }else if(paramType ==3){
                        Const.delays = itemRowHolder.tv.getText().toString();
                        finish();
                    }else if(paramType ==4){
                        Const.decays = itemRowHolder.tv.getText().toString();
                        finish();
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // Uses the same split as binding: types 1, 2 and 4 count the in_out_gain array, and
            // any other value counts the 181 delays.
            if(paramType==1 || paramType==2 || paramType==4){
                return getResources().getStringArray(R.array.in_out_gain).length;
            }else{
                return delays.size();
            }

        }

        /**
         * Holds the views of one recycle_items row; tvLay is the tappable area and carries the
         * stripe color.
         */
        class ItemRowHolder extends RecyclerView.ViewHolder {
            RelativeLayout tvLay;

            RelativeLayout playPause;
            TextView tv;
            ImageView img;
            ImageView ticked;

            ItemRowHolder(View view) {
                super(view);
                tvLay = (RelativeLayout) view.findViewById(R.id.rel);
                playPause = view.findViewById(R.id.playPause);

                tv = view.findViewById(R.id.pretv);
                ticked = view.findViewById(R.id.ticked);
                img = view.findViewById(R.id.img);
                // The image in the shared row layout is hidden on every row of this list.
                img.setVisibility(View.GONE);
            }
        }
    }


}
