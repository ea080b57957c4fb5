/*
 * Loads link records from the adsLinks node of the Firebase Realtime Database and delivers them to
 * a caller's callback. fetchDataFromFirebase registers one value listener that rebuilds a shared
 * list on each snapshot and passes it on.
 */
package com.wp.girls.number.firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wp.girls.number.model.LinksModel;

import java.util.ArrayList;

public class FirebaseHelper {
    private DatabaseReference databaseReference;
    /**
     * The same list object is cleared and refilled on every callback, so a caller that keeps it
     * will see it change.
     */
    private ArrayList<LinksModel> dataList;
    private ValueEventListener listener;

    public FirebaseHelper() {
        this.databaseReference = FirebaseDatabase.getInstance().getReference().getRoot().child("adsLinks");
        this.dataList = new ArrayList<>();
    }

    public void fetchDataFromFirebase(LinkInterface anInterface) {
        // The listener stays registered, so this fires again on every change under adsLinks; a
        // later call replaces it.
        if (listener != null) {
            databaseReference.removeEventListener(listener);
        }
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Without clearing, each change would append a second full copy of the children.
                dataList.clear(); // Clear existing data
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    LinksModel data = snapshot.getValue(LinksModel.class);
                    dataList.add(data);
                }
                anInterface.onLinks(dataList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation the callback still fires, with an empty list instead of an
                // error.
                anInterface.onLinks(new ArrayList<>());
            }
        });
    }



}
