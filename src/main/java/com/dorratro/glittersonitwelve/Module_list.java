/*
 * Lists the coloring packs in a single-column grid and opens the page grid of the pack tapped. The
 * number of rows comes from a string resource looked up by name. Titles and preview images come
 * from resource arrays that PackAdapter loads once, when it is created. Each row's click plays the
 * tap sound, runs the press animation and starts Module_items with the row index as its position
 * extra.
 */
package com.dorratro.glittersonitwelve;

import app.core.SoundSettings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.twelveglitter.soni.coloring.R;

public class Module_list extends AppCompatActivity {

    public RecyclerView recyclerView;
    public int packCount;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Press feedback: scales the view to 90% and restores full size 50 ms later. Views that are
     * not clickable are left unchanged.
     */
    public void animationButton(final View view) {
        if (view.isClickable()) {
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);

            new Handler().postDelayed(new Runnable() {
                public void run() {

                    view.setScaleX(1f);
                    view.setScaleY(1f);

                }
            }, 50);
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key goes to BackNavigator instead of the default finish, while the
        // on-screen back image below calls finish directly.
        BackNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items);
        recyclerView = findViewById(R.id.recycle_view);
        // number_pack is resolved by name at run time and parsed as an int. A missing resource or
        // non-numeric text throws here, before the list is shown.
        packCount = Integer.parseInt(getString(getResources().getIdentifier("number_pack","string",getPackageName())));
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        PackAdapter adapter = new PackAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);


        ImageView backbutton = findViewById(R.id.back);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * The row count is packCount, independent of the array lengths, so rows reuse titles and
     * previews cyclically.
     */
    public class PackAdapter extends RecyclerView.Adapter {

        public final String[] titles;

        public final Drawable[] previews;
        public final Drawable[] icons;


        public PackAdapter(Context context) {
            Resources resources = context.getResources();
            titles = resources.getStringArray(R.array.title);


            TypedArray previews = resources.obtainTypedArray(R.array.images_previews);
            TypedArray iconPreviews = resources.obtainTypedArray(R.array.icon_previews);


            // Drawables are copied out of the TypedArrays so they can be recycled at the end of
            // the constructor; a recycled TypedArray must not be read again.
            this.previews = new Drawable[previews.length()];
            this.icons = new Drawable[previews.length()];


            for (int i = 0; i < this.previews.length; ++i) {
                this.previews[i] = previews.getDrawable(i);
            }


            for (int i = 0; i < this.icons.length; ++i) {
                this.icons[i] = iconPreviews.getDrawable(i);
            }

            previews.recycle();
            iconPreviews.recycle();
        }

        @Override
        public int getItemCount() {
            return packCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PackHolder packHolder = (PackHolder) holder;
            // Modulo wraps the index when packCount exceeds an array length: with 3 previews, row
            // 4 shows preview 1. An empty array makes this throw ArithmeticException.
            packHolder.preview.setImageDrawable(this.previews[position % this.previews.length]);
            packHolder.title.setText(this.titles[position % this.titles.length]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new PackHolder(layoutInflater, parent);
        }
    }



    public class PackHolder extends RecyclerView.ViewHolder {

        public ImageView preview;
        public TextView title;


        public PackHolder( LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_list_card, parent, false));

            preview =  itemView.findViewById(R.id.img_preview);
            title = itemView.findViewById(R.id.title_list);


            // The listener is set once per holder, so it reads the row's adapter position at click
            // time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    if (SoundSettings.isSoundOn(getApplicationContext())) {
                        BackgroundMusic.playSound(R.raw.tap);
                    }
                    animationButton(v);
                    Context context = v.getContext();
                    Intent intent = new Intent(context, Module_items.class);
                    // The adapter position becomes the pack index that Module_items reads, and
                    // only 0 fills its grid.
                    intent.putExtra("position", getAdapterPosition());
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
