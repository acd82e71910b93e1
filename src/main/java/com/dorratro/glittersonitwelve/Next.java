/*
 * Welcome screen whose card opens MainActivity as the root of a fresh task, so Back from
 * MainActivity does not return here.
 */
package com.dorratro.glittersonitwelve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.twelveglitter.soni.coloring.R;

public class Next extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);

        CardView nextCard = findViewById(R.id.Next);
        nextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.Next) {
                    Intent intent = new Intent(Next.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity of the existing
                    // task, this one included, before MainActivity starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    
                }
            }
        });
    }
}
