package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.FavContact;

import java.util.ArrayList;

import garteto.FavContactAdapter;
import garteto.FavContactLoader;
import garteto.FavouriteStore;

/**
 * The saved favourites of one kind ("item": PAYTO, TOPUPOTHER, OVERSEASTOPUP, CASHIN ...; the
 * MultiPayment1 / disable_multisection callers get the pay-to kinds). A tap returns the contact
 * with result 10003: "name" and "number" ("merchantName"/"merchant" for overseas top-up). With
 * MultiTopup / MultiPayment / MultiPayment1 (and no disable_multisection) taps mark up to
 * "maxSelect" contacts and the done button returns them as "numberList" with isfromFav "Yes" and
 * the caller's "rechargeIndex". The row's delete button removes the favourite.
 */
public class FavListActivity extends AppCompatActivity implements FavContactAdapter.ItemActionListener,
        FavContactAdapter.ContactsUpdateListener {

    private ArrayList<FavContact> contacts;
    private FavContactAdapter adapter;
    private CustomTextView doneButton;
    private boolean multiSelect;
    private int maxSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((CustomTextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.fav_optionslist));

        Intent request = getIntent();
        multiSelect = !request.hasExtra("disable_multisection") && (request.hasExtra("MultiTopup")
                || request.hasExtra("MultiPayment") || request.hasExtra("MultiPayment1"));
        maxSelect = request.getIntExtra("maxSelect", Integer.MAX_VALUE);
        doneButton = findViewById(R.id.fav_list_done);
        doneButton.setOnClickListener(v -> returnSelected());

        contacts = FavContactLoader.loadFavorites(0, request, "", "", FavouriteStore.getInstance(this));
        adapter = new FavContactAdapter(this, contacts, this, this);
        RecyclerView recyclerView = findViewById(R.id.fav_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        FavContact contact = adapter.getContact(position);
        if (view.getId() == R.id.delete_button) {
            FavouriteStore.getInstance(this).deleteContact(contact.getId());
            contacts.remove(position);
            onContactsChanged(contacts);
            return;
        }
        if (!multiSelect) {
            Intent result = new Intent();
            result.putExtra("name", contact.getName());
            result.putExtra("number", contact.getNumber());
            if ("OVERSEASTOPUP".equals(getIntent().getStringExtra("item"))) {
                result.putExtra("merchantName", contact.getName());
                result.putExtra("merchant", contact.getNumber());
            }
            setResult(10003, result);
            finish();
            return;
        }
        if (contact.isChecked() || selectedContacts().size() < maxSelect) {
            contact.setChecked(!contact.isChecked());
            adapter.notifyItemChanged(position);
        }
        doneButton.setVisibility(selectedContacts().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onContactsChanged(ArrayList<FavContact> contactsChanged) {
        adapter.notifyDataSetChanged();
        if (contactsChanged.isEmpty()) {
            finish();
        }
    }

    private ArrayList<FavContact> selectedContacts() {
        ArrayList<FavContact> selected = new ArrayList<>();
        for (FavContact contact : contacts) {
            if (contact.isChecked()) {
                selected.add(contact);
            }
        }
        return selected;
    }

    private void returnSelected() {
        Intent result = new Intent();
        result.putExtra("numberList", selectedContacts());
        result.putExtra("isfromFav", "Yes");
        result.putExtra("rechargeIndex", getIntent().getIntExtra("rechargeIndex", 0));
        setResult(10003, result);
        finish();
    }
}
