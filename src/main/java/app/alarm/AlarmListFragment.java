/*
 * Lists the stored alarms in a vertical RecyclerView, with two buttons that open NewAlramActivity
 * and a left swipe that asks for confirmation before deleting a row. onViewCreated builds the
 * adapter, the swipe drawables and the touch helper. onResume shows the progress bar and starts
 * LoadAlarmsCoroutine with this fragment on a background scope. A swipe opens a dialog that cannot
 * be cancelled: its OK button passes the entry's alarm ids to the adapter's deleteAlarm, removes
 * the row and switches to the empty-state views once no items remain, and its No button puts the
 * row back. Views are fetched through findCachedView, which memoises them by id until
 * onDestroyView clears the map.
 */
package app.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.adapter.AlarmAdapter;
import app.alarm.data.AlarmEntity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.live.data.clockwallpaper.activities.NewAlramActivity;

import java.util.HashMap;

public final class AlarmListFragment extends Fragment {

  /**
   * Assigned in onViewCreated and read through getAdapter, which throws until then, so the swipe
   * and dialog code depends on the view having been created first.
   */
  public AlarmAdapter adapter;
  public Drawable deleteIcon;
  /**
   * Red fill painted behind a row while it is being swiped; onChildDraw recomputes its bounds on
   * every frame.
   */
  public ColorDrawable deleteBackground;
  /**
   * Created lazily by findCachedView and cleared in onDestroyView, so views from an earlier layout are not
   * handed out again.
   */
  public HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      String param1 = arguments.getString("param1");
      String param2 = arguments.getString("param2");
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the entries are dropped and the map itself is kept, so findCachedView fills it again
    // from the next view rather than returning views of a destroyed layout.
    HashMap cache = viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The progress bar is made visible here and nothing in this method hides it. CoroutineScope
    // over the IO dispatcher creates a new standalone scope, so the launched work is not cancelled
    // when the fragment stops, and it receives the fragment itself.
    ProgressBar progressBar = (ProgressBar) findCachedView(R.id.alaram_loading_progressbar);
    progressBar.setVisibility(View.VISIBLE);
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadAlarmsCoroutine(this).invoke(continuation));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_alarm_fragment, container, false);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    getActivity();

    // Vertical and not reversed, so rows appear top to bottom in the adapter's list order.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false);

    // The swipe drawing in onChildDraw dereferences deleteIcon without a null check, so this must be set
    // before the touch helper is attached below.
    this.deleteIcon = this.requireContext().getDrawable(R.drawable.delete_icon);
    int color = this.requireContext().getColor(android.R.color.holo_red_light);
    this.deleteBackground = new ColorDrawable(color);


    RecyclerView alarmList = (RecyclerView) view.findViewById(R.id.alarmrecyclerview);
    alarmList.setLayoutManager(layoutManager);
    Context context = this.requireContext();
    // A fresh adapter is built each time the view is created, replacing any earlier one held in
    // the field.
    this.adapter = new AlarmAdapter(context);

    RecyclerView alarmListForAdapter = (RecyclerView) view.findViewById(R.id.alarmrecyclerview);

    alarmListForAdapter.setAdapter(adapter);

    ((AppCompatButton) this.findCachedView(R.id.setalarm)).setOnClickListener(new NewAlarmClickListener(0, this));
    ((AppCompatButton) this.findCachedView(R.id.newalarm)).setOnClickListener(new NewAlarmClickListener(1, this));



    // The callback's drawing reads deleteIcon and deleteBackground, which are both assigned above
    // before the helper is attached.
    SwipeToDeleteCallback swipeCallback = new SwipeToDeleteCallback();
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
    RecyclerView swipeTarget = (RecyclerView) view.findViewById(R.id.alarmrecyclerview);

    // attach the touch helper to the list, detaching it from a previous list first
    itemTouchHelper.attachToRecyclerView(swipeTarget);
  }


  /**
   * Returns null when the fragment has no root view yet or any more. When an id is missing from
   * the layout, null is stored; because get then returns null, the lookup is tried again on the
   * next call instead of staying cached.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View) this.viewCache.get(id);
    if (cached == null) {
      View root = getView();
      if (root == null) {
        return null;
      }

      cached = root.findViewById(id);
      this.viewCache.put(id, cached);
    }

    return cached;
  }

  /**
   * Throws IllegalStateException while the adapter field is unset, that is before onViewCreated
   * has run.
   */
  public final AlarmAdapter getAdapter() {
    AlarmAdapter current = adapter;
    if (current == null) {
      throw new IllegalStateException("lateinit property myAdapter has not been initialized");
    }
    return current;
  }

  /**
   * Drag flags are 0 and the only swipe flag is LEFT, so rows can be swiped left but never
   * dragged, and onMove's false result is never used to reorder.
   */
  private final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    SwipeToDeleteCallback() {
      super(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      // The swiped row has already slid off screen; notifyDataSetChanged rebinds every row so it
      // is drawn in place again while the dialog waits for an answer.
      getAdapter().notifyDataSetChanged();
      View deleteDialogView = LayoutInflater.from(AlarmListFragment.this.requireContext()).inflate(R.layout.alarm_delete_dialog, (ViewGroup) null);

      AlertDialog alarmDeleteDialog = (new AlertDialog.Builder(AlarmListFragment.this.requireContext())).create();

      Window dialogWindow = alarmDeleteDialog.getWindow();
      if (dialogWindow != null) {
        // Transparent, so only the inflated layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }

      alarmDeleteDialog.setView(deleteDialogView);
      // With cancel and outside-touch dismissal both off, the dialog closes only through one of
      // its two buttons.
      alarmDeleteDialog.setCancelable(false);
      alarmDeleteDialog.setCanceledOnTouchOutside(false);

      ((AppCompatButton) deleteDialogView.findViewById(R.id.alarmdeleteOK)).setOnClickListener(new AlarmDeleteClickListener(0, viewHolder, alarmDeleteDialog));
      ((AppCompatButton) deleteDialogView.findViewById(R.id.alarmdeleteNo)).setOnClickListener(new AlarmDeleteClickListener(1, viewHolder, alarmDeleteDialog));


      alarmDeleteDialog.show();


    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      View itemView = viewHolder.itemView;
      int itemHeight = itemView.getHeight();
      // The icon is centred vertically and the same gap is reused as the horizontal inset: a 200
      // px row with a 48 px icon gives a margin of 76, so the icon spans top + 76 to top + 124.
      int iconMargin = (itemHeight - deleteIcon.getIntrinsicHeight()) / 2;
      int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
      int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();
      // A rightward offset mirrors the left case. It never arises while the callback allows only
      // LEFT swipes.
      if (dX > (float) 0) {
        int iconLeft = itemView.getLeft() + iconMargin;
        int iconRight = iconLeft + deleteIcon.getIntrinsicWidth();

        deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

        if (deleteBackground != null) {
          deleteBackground.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX + 25), itemView.getBottom());
        }
      } else if (dX < (float) 0) {
        int iconRight = itemView.getRight() - iconMargin;
        int iconLeft = iconRight - deleteIcon.getIntrinsicWidth();
        iconRight = itemView.getRight() - iconMargin;

        deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

        if (deleteBackground != null) {
          deleteBackground.setBounds(itemView.getRight() + ((int) dX - 25), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }
      } else {
        // With no offset, both drawables get empty bounds, so the draws below paint nothing.
        deleteIcon.setBounds(0, 0, 0, 0);
        if (deleteBackground != null) {
          deleteBackground.setBounds(0, 0, 0, 0);
        }
      }

      if (deleteBackground != null) {
        deleteBackground.draw(c);
      }

      deleteIcon.draw(c);
    }

    /**
     * Index 0 deletes the swiped alarm, index 1 restores the swiped row.
     */
    private final class AlarmDeleteClickListener implements View.OnClickListener {
      private final int index;
      private final RecyclerView.ViewHolder viewHolder;
      private final AlertDialog dialog;

      AlarmDeleteClickListener(int index, RecyclerView.ViewHolder viewHolder, AlertDialog dialog) {
        this.index = index;
        this.viewHolder = viewHolder;
        this.dialog = dialog;
      }

      @Override
      public void onClick(View v) {
        AlarmListFragment fragment = AlarmListFragment.this;
        switch (index) {
          case 0:
            // getAdapterPosition returns -1 when the holder no longer maps to a position. In that
            // case only a toast is shown and the dialog stays open.
            if (this.viewHolder.getAdapterPosition() >= 0) {
              AlarmEntity newalarm = fragment.getAdapter().items.get(this.viewHolder.getAdapterPosition());

              // A repeating alarm has one id for each selected day, derived from alarmIdText:
              // Monday uses the base id and Tuesday to Sunday add 2 to 7. For example, "100" set
              // for Tuesday and Friday calls deleteAlarm(102) and deleteAlarm(105). Text that is
              // not numeric makes parseInt throw NumberFormatException before anything is removed.
              if (fragment.getAdapter().isTrueValue(newalarm.monday) || fragment.getAdapter().isTrueValue(newalarm.tuesday) || fragment.getAdapter().isTrueValue(newalarm.wednesday) || fragment.getAdapter().isTrueValue(newalarm.thursday) || fragment.getAdapter().isTrueValue(newalarm.friday) || fragment.getAdapter().isTrueValue(newalarm.saturday) || fragment.getAdapter().isTrueValue(newalarm.sunday)) {
                // day repeating
                if (fragment.getAdapter().isTrueValue(newalarm.monday)) {
                  int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText));
                  this.viewHolder.getAdapterPosition();
                  fragment.getAdapter().deleteAlarm(alarmId);
                }

                if (fragment.getAdapter().isTrueValue(newalarm.tuesday)) {
                  int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText)) + 2;
                  this.viewHolder.getAdapterPosition();
                  fragment.getAdapter().deleteAlarm(alarmId);
                }

                if (fragment.getAdapter().isTrueValue(newalarm.wednesday)) {
                  int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText)) + 3;
                  this.viewHolder.getAdapterPosition();
                  fragment.getAdapter().deleteAlarm(alarmId);
                }

                if (fragment.getAdapter().isTrueValue(newalarm.thursday)) {
                  int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText)) + 4;
                  this.viewHolder.getAdapterPosition();
                  fragment.getAdapter().deleteAlarm(alarmId);
                }

                if (fragment.getAdapter().isTrueValue(newalarm.friday)) {
                  int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText)) + 5;
                  this.viewHolder.getAdapterPosition();
                  fragment.getAdapter().deleteAlarm(alarmId);
                }

                if (fragment.getAdapter().isTrueValue(newalarm.saturday)) {
                  int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText)) + 6;
                  this.viewHolder.getAdapterPosition();
                  fragment.getAdapter().deleteAlarm(alarmId);
                }

                if (fragment.getAdapter().isTrueValue(newalarm.sunday)) {
                  int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText)) + 7;
                  this.viewHolder.getAdapterPosition();
                  fragment.getAdapter().deleteAlarm(alarmId);
                }
              } else {
                // one time only
                int alarmId = Integer.parseInt(String.valueOf(newalarm.alarmIdText));
                this.viewHolder.getAdapterPosition();
                fragment.getAdapter().deleteAlarm(alarmId);
              }


              // The position is read again after the deleteAlarm calls, and the entry is removed
              // from the adapter's own items list, which drives the empty check below.
              fragment.getAdapter().items.remove(this.viewHolder.getAdapterPosition());
              fragment.getAdapter().notifyDataSetChanged();
              // Empty state: the list, the newalarm button and the progress bar are hidden, and
              // the placeholder, setalarm button and quotes are shown.
              if (fragment.getAdapter().items.isEmpty()) {
                RecyclerView alarmList = (RecyclerView) fragment.findCachedView(R.id.alarmrecyclerview);
                View target = alarmList;
                target.setVisibility(View.GONE);
                target = (AppCompatImageView) fragment.findCachedView(R.id.no_alaram_found);
                target.setVisibility(View.VISIBLE);
                target = (AppCompatButton) fragment.findCachedView(R.id.setalarm);
                target.setVisibility(View.VISIBLE);
                target = (AppCompatTextView) fragment.findCachedView(R.id.alaram_quote_textview);
                target.setVisibility(View.VISIBLE);
                target = (AppCompatTextView) fragment.findCachedView(R.id.alaram_quote_textview1);
                target.setVisibility(View.VISIBLE);
                target = (AppCompatButton) fragment.findCachedView(R.id.newalarm);
                target.setVisibility(View.GONE);
                target = (ProgressBar) fragment.findCachedView(R.id.alaram_loading_progressbar);
                target.setVisibility(View.GONE);

              }
              // The dialog is dismissed only on this successful path.
              dialog.dismiss();
            } else {
              // show error

              Toast.makeText(fragment.getActivity(), "Some error occurred while disabling alarm", Toast.LENGTH_SHORT).show();
            }
            break;
          case 1:
            // Rebinds only the swiped row so it slides back into view, leaving the alarm and the
            // list untouched.
            fragment.getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
            dialog.dismiss();
            break;
          default:
            // Only indices 0 and 1 are ever constructed; any other value ends in a
            // NullPointerException, as throw null does.
            throw null;
        }
      }
    }
  }


  /**
   * onViewCreated wires index 0 to the setalarm button and 1 to the newalarm button. Both branches
   * start NewAlramActivity with the boolean extra "newalarm" set to true, casting the stored
   * Object back to the fragment on each click.
   */
  private static final class NewAlarmClickListener implements View.OnClickListener {


    @Override
    public void onClick(View view) {
      switch (index) {
        case 0:
          Intent i = new Intent(((AlarmListFragment) fragment).getActivity(), NewAlramActivity.class);
          i.putExtra("newalarm", true);
          ((AlarmListFragment) fragment).startActivity(i);
          break;
        case 1:
          Intent i1 = new Intent(((AlarmListFragment) fragment).getActivity(), NewAlramActivity.class);
          i1.putExtra("newalarm", true);
          ((AlarmListFragment) fragment).startActivity(i1);
          break;
        default:
          throw null;
      }
    }
    private final int index;
    private final Object fragment;

    NewAlarmClickListener(int index, Object fragment) {
      this.index = index;
      this.fragment = fragment;
    }
  }



}
