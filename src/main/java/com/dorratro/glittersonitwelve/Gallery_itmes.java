/*
 * Shows the files in the save directory as a two-column image grid, with one button per card that
 * opens the image in Saved_items and another that deletes it after a confirm dialog. onCreate
 * resolves folderPath from SaveLocation before calling loadItems, which lists the folder and
 * installs a fresh GalleryAdapter over the names. The adapter builds each file URI by joining
 * folderPath, a slash and a name. A successful delete lists the folder again and rebuilds the
 * adapter. Each tap plays a sound only while the sound setting is on.
 */
package com.dorratro.glittersonitwelve;

import app.core.SpacingItemDecoration;
import app.core.ImageLoader;
import app.core.SoundSettings;
import app.core.SaveLocation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.twelveglitter.soni.coloring.R;

import java.io.File;

public class Gallery_itmes extends AppCompatActivity {
    public ImageView backButton;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Held statically and overwritten by every delete tap; the yes and no buttons cancel whichever
     * dialog it holds at that moment.
     */
    public static AlertDialog deleteDialog;

    /**
     * Empty until onCreate fills it from SaveLocation, so loadItems must run after that.
     */
    public String folderPath = "";

    /**
     * Returns bare file names, not full paths, or an empty array when the folder doesn't exist.
     */
    public final String[] listFiles() {
        File file = new File(folderPath);
        if (file.exists())
            return file.list();
        return new String[0];
    }

    public final void loadItems() {
        // With an empty folder the 'not available' text is shown, and the adapter is still
        // installed with zero items.
        if (listFiles().length == 0)
            emptyText.setVisibility(View.VISIBLE);
        // Builds a new adapter on each call, so after a delete the grid gets a freshly listed
        // array instead of an edited copy of the old one.
        GalleryAdapter itemAdapter = new GalleryAdapter(listFiles());
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.work_activity);

        backButton = findViewById(R.id.imageBack);
        recyclerView = findViewById(R.id.rv_gallery);
        emptyText = findViewById(R.id.txtnotavailable);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Calculate pixels for 2sdp
        int twoDpInPixels = getResources().getDimensionPixelSize(R.dimen._2sdp);

        recyclerView.addItemDecoration(new SpacingItemDecoration(twoDpInPixels));
        // Must be set before loadItems, which lists this path.
        folderPath = SaveLocation.getDirectory(getApplicationContext());

        loadItems();

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SoundSettings.isSoundOn(getApplicationContext())) {
                    BackgroundMusic.playSound(R.raw.tap);
                }
                onBackPressed();
            }
        });
    }

    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public String[] names;

        public GalleryAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same card layout; viewType is ignored.
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_card_work, parent, false));
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public ImageView viewButton;
            public ImageView deleteButton;

            public ImageViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.my_item);
                viewButton = view.findViewById(R.id.view_image);
                deleteButton = view.findViewById(R.id.delete);


                // Listeners are set once per holder and read getAdapterPosition at click time, so
                // they act on whichever row the holder is bound to when tapped.
                viewButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (SoundSettings.isSoundOn(getApplicationContext())) {
                            BackgroundMusic.playSound(R.raw.tap);
                        }
                        Intent intent = new Intent(Gallery_itmes.this, Saved_items.class);
                        intent.putExtra("path_location", "file://" + folderPath + "/" + names[getAdapterPosition()]);

                        startActivity(intent);
                    }
                });

                deleteButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (SoundSettings.isSoundOn(getApplicationContext())) {
                            BackgroundMusic.playSound(R.raw.tap);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gallery_itmes.this, R.style.AlertDialogStyle);
                        View dialogView = getLayoutInflater().inflate(R.layout.pop_delete, null);
                        builder.setView(dialogView).setCancelable(true);

                        deleteDialog = builder.create();
                        deleteDialog.show();

                        // The buttons are looked up after show, from the inflated view that the
                        // dialog now displays.
                        Button yesButton = dialogView.findViewById(R.id.yes_delete);
                        Button noButton = dialogView.findViewById(R.id.no_delete);

                        yesButton.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                if (SoundSettings.isSoundOn(getApplicationContext())) {
                                    BackgroundMusic.playSound(R.raw.trash);
                                }
                                // Deletes by the holder's current position; if the delete fails,
                                // nothing is reloaded and the dialog just closes.
                                if (new File(folderPath + "/" + names[getAdapterPosition()]).delete()) {
                                    // Listing again replaces the grid's adapter with one built
                                    // over the remaining files.
                                    loadItems();
                                    GalleryAdapter.this.notifyDataSetChanged();
                                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_SHORT).show();
                                }
                                deleteDialog.cancel();

                            }
                        });


                        noButton.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {

                                if (SoundSettings.isSoundOn(getApplicationContext())) {
                                    BackgroundMusic.playSound(R.raw.tap);
                                }
                                deleteDialog.cancel();

                            }
                        });
                    }
                });

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Loads the image by file URI into the card, using the same folderPath/name join as
            // the view button.
            ImageLoader.with(Gallery_itmes.this).load("file://" + folderPath + "/" + names[position]).into(((ImageViewHolder) holder).image);
        }
    }
}
