/*
 * Holds the views of the message-thread screen, built from the message_thread_fragment layout, and
 * three bound variables that a concrete subclass fills in through the abstract setters: two ids
 * and a MessagesThreadViewModel. inflate asks DataBindingUtil for the binding of that layout, and
 * the binding it returns is cast to this type. The constructor stores each view once. It also
 * stores the header and title views a second time under the thread-name and participants names, so
 * both names reach the same view objects.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.thread.MessagesThreadViewModel;

import com.branelor.chat.ui.header.ChatHeaderTextView;
import com.branelor.chat.ui.sender_box.SenderCenterBox;
import com.google.android.material.chip.ChipGroup;

public abstract class ChatFragmentBinding extends ViewDataBinding {
  public final ChipGroup chipGroup;

  public final SenderCenterBox senderBox;

  public final TextView titleView;

  public final ChatHeaderTextView headerView;

  public final ConstraintLayout container;

  public final AppCompatEditText inputField;

  public final RecyclerView messageList;

  public final RecyclerView secondList;

  public final Toolbar toolbar;

  /** The thread's name (the header) and the line under it (role or wards), by their screen names. */
  public final TextView tvThreadName;

  /**
   * Holds the same view as titleView, which is assigned to it in the constructor, so text set
   * through either name shows in one place.
   */
  public final TextView tvParticipants;

  /**
   * Read and written only by subclasses through setFirstId; nothing in this class sets it.
   */
  public Integer mfirstId;

  public Integer msecondId;

  public MessagesThreadViewModel mformatter;

  public ChatFragmentBinding(Object _bindingComponent, View _root,
      ChipGroup chipGroup, SenderCenterBox senderBox, TextView titleView,
      ChatHeaderTextView headerView, ConstraintLayout container, AppCompatEditText inputField,
      RecyclerView messageList, RecyclerView secondList, Toolbar toolbar) {
    // The last argument passes 4 to ViewDataBinding as this binding's count of observed local
    // fields; the other bindings here pass 0 or 1.
    super(_bindingComponent, _root, 4);
    this.chipGroup = chipGroup;
    this.senderBox = senderBox;
    this.titleView = titleView;
    this.headerView = headerView;
    this.container = container;
    this.inputField = inputField;
    this.messageList = messageList;
    this.secondList = secondList;
    this.toolbar = toolbar;
    // These two are aliases, not extra views: changing headerView or titleView in the layout
    // changes what tvThreadName and tvParticipants return.
    this.tvThreadName = headerView;
    this.tvParticipants = titleView;
  }

  public abstract void setFirstId(Integer firstId);

  public abstract void setSecondId(Integer secondId);

  public abstract void setFormatter(MessagesThreadViewModel formatter);

    /**
     * The layout id fixes which concrete binding DataBindingUtil builds; with attachToRoot false,
     * root only supplies layout parameters.
     */
    public static ChatFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.message_thread_fragment, root, attachToRoot);
    }

  /** The header's two lines under the names the thread screen's observers use: the name and the participants' role. */
  public ChatHeaderTextView getTvThreadName() {
    return headerView;
  }

  /**
   * Returns titleView, the same object held in tvParticipants.
   */
  public TextView getTvParticipants() {
    return titleView;
  }
}
