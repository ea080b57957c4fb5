/*
 * Decrypts a Base64 AES/CBC string and shows the plaintext in an EditText when the decode button
 * is pressed. The click handler passes the encodedText field to decrypt and writes the result into
 * the view.
 */
package com.bellaren.shortly.decript;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lyricalvideomaker.vidmax.R;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileDecriptActivity extends AppCompatActivity {

    private EditText inputText;
    private Button decodeButton;
    String encodedText = "";

    private void initViews(){

        inputText  = findViewById(R.id.textViewOriginal);
        decodeButton  = findViewById(R.id.decode);
    }

    private void onDecodeClicked(View view){
        // decrypt returns null on any failure, and setText shows null as empty text.
        inputText.setText(decrypt(encodedText));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decriptfile);
        initViews();

        decodeButton.setOnClickListener(v -> onDecodeClicked(v));
    }

    public String decrypt(String encodedMessage){
        try {
            // the same value serves as both IV and key
            final byte[] iv = "PLACEHOLDER_KEY!".getBytes("UTF-8");
            final SecretKeySpec key = new SecretKeySpec("PLACEHOLDER_KEY!".getBytes("UTF-8"), "AES");
            String decoded = null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

            // The Base64 text is decoded to bytes first; doFinal then decrypts the bytes and
            // strips the PKCS5 padding.
            byte[] original = cipher.doFinal(Base64.decode(encodedMessage, Base64.DEFAULT));
            // Uses the platform default charset, which on Android is UTF-8.
            decoded = new String(original);
            return decoded;

        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
