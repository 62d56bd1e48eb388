/*
 * Reads the name typed on the launcher screen and, when a style button is tapped, starts
 * EditorActivity with that name and the button's style number as the "name" and "count" extras.
 */
package com.drabevio.cire;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class MainActivity extends AppCompatActivity {

    EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // openEditor reads nameText, so a button tap depends on onCreate having run first.
        nameText = findViewById(R.id.nameId);
    }

    // Each style button carries its number, 1 to 6, as its tag.
    public void openEditor(View styleButton) {
        Intent editor = new Intent(this, EditorActivity.class);
        editor.putExtra("name", nameText.getText().toString());
        // The tag must be a String holding an integer: a tag of "4" sends count 4, while a tag
        // that is not a number makes parseInt throw and no editor starts.
        editor.putExtra("count", Integer.parseInt((String) styleButton.getTag()));
        startActivity(editor);
    }
}
