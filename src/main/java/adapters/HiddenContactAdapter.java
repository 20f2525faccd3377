/*
 * Lists contacts in rows that can be searched, multi-selected, called or opened for editing.
 * shownContacts is the caller's own list and is rewritten by filter, while allContacts is a copy
 * taken at construction that filter draws from. The selection lives in the static
 * AddContactToHideActivity.selectedContacts and is mirrored by the id list selectedIds, so binding
 * can test membership by id. Every click handler changes both lists together and then redraws all
 * rows. The call and edit buttons first clear the whole selection before they act.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import rapid.ImageLoader;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AddContactToHideActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AddEditContactActivity;
import utils.ContactHider;
import models.ContactInfo;

public class HiddenContactAdapter extends RecyclerView.Adapter<HiddenContactAdapter.HiddenContactViewHolder> {

    /**
     * Shared by the row, call and edit handlers. A tap on any of them within 1000 ms of the last
     * accepted tap, on any row, is ignored.
     */
    private long lastClickTime = 0;
    Context context;
    ArrayList<ContactInfo> shownContacts;
    /**
     * Unfiltered snapshot; filter always rebuilds shownContacts from this copy.
     */
    ArrayList<ContactInfo> allContacts;
    /**
     * Ids of the selected contacts, seeded from selectedContacts in the constructor and afterwards
     * kept in step only by this adapter's handlers.
     */
    ArrayList<String> selectedIds;


    public HiddenContactAdapter(Context context, ArrayList<ContactInfo> contacts) {
        this.context = context;
        this.shownContacts = contacts;

        allContacts = new ArrayList<>();
        allContacts.addAll(shownContacts);

        selectedIds = new ArrayList<>();
        for (int i=0;i<AddContactToHideActivity.selectedContacts.size();i++){
            selectedIds.add(AddContactToHideActivity.selectedContacts.get(i).getId());
        }
    }

    @Override
    public HiddenContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.hidden_contact_adapter_items_, null);
        return new HiddenContactViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return shownContacts.size();
    }



    // Shows only contacts whose name contains the given text
    public void filter(String charText) {
        // Both sides are lowercased with the default locale, so the match ignores case: "an" keeps
        // both "Dana" and "ANNA". A null argument throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        // shownContacts is the list passed to the constructor, so clearing it leaves the caller's
        // list holding only the matches.
        shownContacts.clear();

        // An empty query restores every contact, in snapshot order.
        if (charText.length() == 0) {
            shownContacts.addAll(allContacts);
        } else {
            for (ContactInfo c : allContacts) {
                if (c.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    shownContacts.add(c);
                }
            }
        }
        notifyDataSetChanged();
    }




    @Override
    public void onBindViewHolder(HiddenContactViewHolder holder, final int position) {
        holder.nameView.setText(shownContacts.get(position).getName());
        holder.numberView.setText(shownContacts.get(position).getNumber());

        // The row is highlighted when its id is in selectedIds and selectedContacts is non-empty;
        // the size checks only short-circuit before contains.
        if (shownContacts.size()>0 && AddContactToHideActivity.selectedContacts.size()>0 && selectedIds.size()>0 && selectedIds.contains(shownContacts.get(position).getId())){
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.list_selected_frame_bg));
        }else{
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.list_bg));
        }

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Placing a call first clears any multi-selection, both in the id list and in the
                // shared contact list.
                selectedIds.clear();
                AddContactToHideActivity.selectedContacts.clear();
                // The rows are redrawn, so none still looks selected on return.
                notifyDataSetChanged();
                ContactHider.makeCall(context, shownContacts.get(position).getNumber());
            }
        });



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // With nothing selected the row is simply added. Otherwise it is toggled: it is
                // removed from both lists if its id is present, and added to both if not.
                if (AddContactToHideActivity.selectedContacts.size()==0){
                    AddContactToHideActivity.selectedContacts.add(shownContacts.get(position));
                    selectedIds.add(shownContacts.get(position).getId());
                }else{
                    if (selectedIds.size()>0 && selectedIds.contains(shownContacts.get(position).getId())){
                        // selectedIds removes by the id value, and selectedContacts removes by the
                        // ContactInfo itself.
                        selectedIds.remove(shownContacts.get(position).getId());
                        AddContactToHideActivity.selectedContacts.remove(shownContacts.get(position));
                    }else{
                        selectedIds.add(shownContacts.get(position).getId());
                        AddContactToHideActivity.selectedContacts.add(shownContacts.get(position));
                    }
                }

                notifyDataSetChanged();
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                selectedIds.clear();
                AddContactToHideActivity.selectedContacts.clear();
                notifyDataSetChanged();
                // The static editMode flag is set to 1 before the edit screen starts.
                AddContactToHideActivity.editMode=1;

                // The edit screen gets the contact's id, name and number as the "id", "name" and
                // "number" extras.
                Intent i = new Intent(context, AddEditContactActivity.class);
                i.putExtra("id", shownContacts.get(position).getId());
                i.putExtra("name", shownContacts.get(position).getName());
                i.putExtra("number", shownContacts.get(position).getNumber());
                context.startActivity(i);
            }
        });


    }

    public static class HiddenContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, numberView;
        ImageView profileImage, callButton, editButton;
        RelativeLayout container;


        public HiddenContactViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.lay_contact);
            profileImage = itemView.findViewById(R.id.ivProfile);
            nameView = itemView.findViewById(R.id.tv_name);
            numberView = itemView.findViewById(R.id.tv_number);
            callButton = itemView.findViewById(R.id.ic_call);
            editButton = itemView.findViewById(R.id.ic_edit);

            // All four views pass through the ImageLoader builder with ratioMode -1 once per
            // holder.
            ImageLoader.builder().view(container).ratioMode(-1).apply(itemView.getContext());
            ImageLoader.builder().view(profileImage).ratioMode(-1).apply(itemView.getContext());
            ImageLoader.builder().view(callButton).ratioMode(-1).apply(itemView.getContext());
            ImageLoader.builder().view(editButton).ratioMode(-1).apply(itemView.getContext());
        }
    }
}
