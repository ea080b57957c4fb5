/*
 * Connects an ItemTouchHelper to a ReorderAdapter: every step of a drag goes to onItemMove, which
 * moves the path in the adapter's list, and when the dragged view is dropped clearView asks the
 * adapter to renumber.
 */
package com.bellaren.shortly;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.adapter.ReorderAdapter;

/**
 * Long-press drag in any direction reorders the grid; there is no swipe.
 */
public class ReorderTouchCallback extends ItemTouchHelper.Callback {
    private final ReorderAdapter adapter;

    public ReorderTouchCallback(ReorderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        // Swipe flags are 0, so ItemTouchHelper never starts a swipe and onSwiped stays empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // True tells ItemTouchHelper the move was applied, so the drag continues from the target's
        // position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onMoveFinished();
    }
}
