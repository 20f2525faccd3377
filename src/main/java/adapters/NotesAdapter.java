/*
 * Shows notes in rows and keeps two lists. shownNotes is the caller's own list, which the adapter
 * displays and rewrites; allNotes is a copy taken at construction, which filter searches.
 * Selection lives in the static AddNotesToHideActivity.selectedNotes, so toggling a row changes
 * state shared with that activity, and every bind reads it back. A row tap opens
 * AddEditNotesActivity with the note's id and text. Delete unselects the note and passes its id to
 * the NoteDeleteListener.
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

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AddEditNotesActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AddNotesToHideActivity;
import ya.NoteDeleteListener;
import za.Note;

/**
 * Notes list with text filtering, selection (AddNotesToHideActivity.selectedNotes), edit and
 * delete. Like HiddenContactAdapter, the shown list is the caller's own list and filter rewrites it.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> {

    /**
     * Time of the last accepted row tap, in elapsedRealtime milliseconds. It is shared by all
     * rows, so a quick second tap on any row is ignored.
     */
    private long lastClickTime = 0;
    Context context;
    ArrayList<Note> shownNotes;
    /**
     * Copied once in the constructor, so notes added to the caller's list later are never found by
     * filter.
     */
    ArrayList<Note> allNotes;
    NoteDeleteListener deleteListener;

    public NotesAdapter(Context context, ArrayList<Note> notes, NoteDeleteListener deleteListener) {
        this.context = context;
        this.shownNotes = notes;
        this.deleteListener = deleteListener;
        allNotes = new ArrayList<>();
        allNotes.addAll(shownNotes);
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.notes_adapter_items_, parent, false);
        return new NoteViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return shownNotes.size();
    }

    // Shows only notes whose text contains the given text, ignoring case; empty shows all.
    public void filter(String charText) {
        // Both sides are lowercased with the default locale, so a search for "mILK" matches
        // "Milk".
        charText = charText.toLowerCase(Locale.getDefault());
        // This empties the caller's own list too, since it is the same object. The refill comes
        // from allNotes.
        shownNotes.clear();
        if (charText.length() == 0) {
            shownNotes.addAll(allNotes);
        } else {
            for (Note n : allNotes) {
                if (n.getText().toLowerCase(Locale.getDefault()).contains(charText)) {
                    shownNotes.add(n);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        final Note note = shownNotes.get(position);
        holder.textView.setText(note.getText());
        // contains relies on Note's equals, so selection follows however Note defines equality.
        boolean selected = AddNotesToHideActivity.selectedNotes.contains(note);
        holder.selectButton.setSelected(selected);
        // Rows are recycled, so both states set the background.
        holder.container.setBackgroundResource(selected ? R.drawable.list_selected_frame_bg : R.drawable.list_bg);

        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AddNotesToHideActivity.selectedNotes.contains(note)) {
                    AddNotesToHideActivity.selectedNotes.remove(note);
                } else {
                    AddNotesToHideActivity.selectedNotes.add(note);
                }
                // Rebinds every row, which redraws this row's check state and frame from
                // selectedNotes.
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // Only accepted taps move this time forward. Example: a tap 400 ms after the last
                // accepted one is dropped, while one at 1200 ms opens the editor and resets the
                // time.
                lastClickTime = SystemClock.elapsedRealtime();
                // Any value but 0 makes the editor update the note passed as extras; the add
                // button sets 0 for a new note.
                AddNotesToHideActivity.selectedPosition = 1;
                Intent i = new Intent(context, AddEditNotesActivity.class);
                i.putExtra("id", note.getId());
                i.putExtra("note", note.getText());
                context.startActivity(i);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unselecting first means a deleted note is not left in the selection. The
                // listener gets only the id; this adapter does not remove the note from shownNotes
                // or allNotes itself.
                AddNotesToHideActivity.selectedNotes.remove(note);
                deleteListener.deleteNote(note.getId());
            }
        });
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView textView;
        ImageView selectButton, deleteButton;

        public NoteViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.lay_note);
            textView = itemView.findViewById(R.id.tv_note);
            selectButton = itemView.findViewById(R.id.ic_check);
            deleteButton = itemView.findViewById(R.id.ic_note_delete);
        }
    }
}
