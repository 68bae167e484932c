/*
 * Shows issue categories in a three-column grid and can open one category on its own. onCreateView
 * starts a request through SupportActionHandler, with this fragment as the TextCallback, and reads
 * the ClassName and Image arguments. onText parses the JSON reply with Gson and passes it to
 * showItems. showItems uses the static HelpSupportActivity.currentScreenKey, shared with the
 * activity, to decide whether to finish the activity, auto-select the category whose class name
 * matches, or just show the grid. Tapping a cell calls listener.onItemsLoaded with that position.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.helpSupport.activity.HelpSupportActivity;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.IssueCategoryListResponse;
import garteto.ScreenActions;
import garteto.SupportActionHandler;
import garteto.SupportAdapter;
import garteto.TextCallback;

public class HelpSupportGridFragment extends Fragment implements TextCallback {

    View rootView;
    /**
     * className picks a category to open automatically; image is passed along only with that
     * automatic pick.
     */
    String className,image;
    ScreenActions listener;

    SupportActionHandler presenter;

    SupportAdapter adapter;
    
    /**
     * Always a one-element list wrapping the parsed response; the adapter and the listener receive
     * this wrapper, not the category list itself.
     */
    ArrayList<IssueCategoryListResponse> items;

    @Bind(R.id.text_visibility)
    CustomTextView txtNoRecords;
    
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    public HelpSupportGridFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two values under "ClassName" and "Image", the same keys onCreateView reads back.
     */
    public static HelpSupportGridFragment newInstance(String param1, String param2) {
        HelpSupportGridFragment fragment = new HelpSupportGridFragment();
        Bundle args = new Bundle();
        args.putString("ClassName", param1);
        args.putString("Image", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try{
            listener = (ScreenActions)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_support_grid, container, false);
        ButterKnife.bind(this,rootView);

        // Hides any open soft keyboard when the grid is entered.
        AppUtils2.hideKeyboard(getActivity());

        // The request starts before the arguments are read. showItems reads className, so
        // className should be set by the time the response arrives.
        presenter = new SupportActionHandler(this);
        presenter.launchHistory(getActivity());

        if (getArguments()!=null){
            Bundle args = getArguments();
            className = args.getString("ClassName");
            image = args.getString("Image");
        }

        return rootView;
    }


    private void showItems(final ArrayList<IssueCategoryListResponse> items) {
        // A non-empty key plus a matching className triggers one automatic pick and sets the key
        // to "finish". The next reply that reaches this point resets the key to "" and finishes
        // the activity without building the grid.
        if(HelpSupportActivity.currentScreenKey.equals("finish")) {
            HelpSupportActivity.currentScreenKey="";
            getActivity().finish();
            return;
        } else if(className!=null&&!className.equals("")&&!HelpSupportActivity.currentScreenKey.equals("")) {
            // For example, a className that matches content index 2 calls onItemsLoaded(items, 2,
            // image) and stops the loop. With no match the key keeps its value. Either way, the
            // method goes on to build the grid below.
            for (int i=0;i<items.get(0).getContent().size();i++) {
                if(className.equals(items.get(0).getContent().get(i).getClassName())) {
                    HelpSupportActivity.currentScreenKey="finish";
                    listener.onItemsLoaded(items,i,image);
                    break;
                }
            }
        }

        // items holds one parsed response, so this checks that the response has categories.
        if (items.get(0).getContent().size() > 0) {
            txtNoRecords.setVisibility(View.GONE);
        }
        else {
            txtNoRecords.setVisibility(View.VISIBLE);
        }

        //animation for recycler view
        AnimationSet set = new AnimationSet(true);
        // Each cell fades in while sliding down from one cell height above its final place, over
        // 200 ms.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(200);
        set.addAnimation(fadeIn);
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF
                , 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);

        slide.setDuration(200);
        set.addAnimation(slide);

        // The 0.5f delay starts each next child half an animation later, so with 200 ms the cells
        // start 100 ms apart.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);

        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);

        // The position the adapter reports on a tap is passed on unchanged as the index into the
        // wrapped content.
        adapter = new SupportAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Manual taps pass null for the image, unlike the automatic pick, which passes
                // image.
                listener.onItemsLoaded(items,position,null);
            }
        });

    }

    @Override
    public void onText(String response) {
        // Ignores the reply when there is no activity or the activity is finishing, so showItems
        // never runs against a closing host.
        if ((getActivity() != null) && (!getActivity().isFinishing())) {
            items=new ArrayList<>();
            Gson gson = new Gson();
            IssueCategoryListResponse parsedObject = gson.fromJson(response, IssueCategoryListResponse.class);
            items.add(parsedObject);
            showItems(items);
        }
    }
}
