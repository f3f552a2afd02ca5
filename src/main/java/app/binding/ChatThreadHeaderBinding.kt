/*
 * Binds a chat thread screen's header, search field and two lists to a MessagesThreadViewModel and
 * two style ids. Setters and LiveData callbacks each set one bit in dirtyFlags and request a
 * rebind. executeBindings then takes those bits and re-reads only the sources, and updates only
 * the views, whose bit groups are set. The four LiveData sources are observed through slots 0 to
 * 3, which are registered again on each bind. Edits in the text field flow back into the view
 * model's searchQuery, and the toolbar's navigation button posts a refresh signal.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.text.TextBindingAdapters
import app.chat.thread.MessagesThreadViewModel
import app.ui.binding.ViewBindingAdapters
import app.binding.callback.ClickListener
import com.branelor.chat.ui.header.ChatHeaderTextView
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.minidokaid.R
import com.google.android.material.chip.ChipGroup

class ChatThreadHeaderBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : ChatFragmentBinding(
    bindingComponent,
    root,
    bindings[11] as ChipGroup,
    bindings[8] as SenderCenterBox,
    bindings[3] as TextView,
    bindings[2] as ChatHeaderTextView,
    bindings[4] as ConstraintLayout,
    bindings[5] as AppCompatEditText,
    bindings[7] as RecyclerView,
    bindings[6] as RecyclerView,
    bindings[1] as Toolbar,
), ClickListener.ClickHandler {

	/**
	 * Fourteen slots are filled. Indices 0 to 8 are the tagged views, and 9 to 13 come from
	 * viewsWithIds, which is why the ChipGroup is read from slot 11.
	 */
	constructor(root: View, bindingComponent: DataBindingComponent?) :
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewsWithIds))

	// Pushes edits of the message field back into the view model's search query
	val titleCallback: InverseBindingListener = object : InverseBindingListener {
		override fun onChange() {
			// Nothing is written while no view model or searchQuery is set. Otherwise the field's
			// text becomes the query, and that change comes back through slot 1 as bit 2.
			val inputText = TextBindingAdapters.getText(messageField)
			val viewModel = formatter
			if (viewModel != null) {
				val formatterSearchQuery: MutableLiveData<String>? = viewModel.searchQuery
				if (formatterSearchQuery != null) {
					formatterSearchQuery.setValue(inputText)
				}
			}
		}
	}

	/**
	 * Starting with every bit set, the first pass before invalidateAll() runs treats all inputs as changed.
	 */
	var dirtyFlags: Long = -1L

	// The screen's views and variables under the names this binding's code gives them
	private val textView get() = titleView
	private val textView2 get() = headerView
	private val layoutSearch get() = container
	private val messageField get() = inputField
	private val messageList2 get() = secondList
	@set:JvmName("firstIdField")
	private var firstId: Int?
		get() = mfirstId
		set(value) {
			mfirstId = value
		}
	@set:JvmName("secondIdField")
	private var secondId: Int?
		get() = msecondId
		set(value) {
			msecondId = value
		}
	@set:JvmName("formatterField")
	private var formatter: MessagesThreadViewModel?
		get() = mformatter
		set(value) {
			mformatter = value
		}

	val navigationListener: ClickListener

	init {
		// Tagging the root with this binding lets the binding be found from its root view.
		// Listener id 1 is the number onClick receives, and invalidateAll schedules the first full
		// bind.
		senderBox.setTag(null)
		textView.setTag(null)
		textView2.setTag(null)
		(bindings[0] as ConstraintLayout).setTag(null)
		layoutSearch.setTag(null)
		messageField.setTag(null)
		messageList.setTag(null)
		messageList2.setTag(null)
		toolbar.setTag(null)
		root.setTag(R.id.dataBinding, this)
		navigationListener = ClickListener(this, 1)
		invalidateAll()
	}

	/**
	 * Local ids 0 to 3 match the registrations in executeBindings(): thread, searchQuery, threadMode and
	 * isCreatingThread. Only fieldId 0, a whole-value change, marks a bit.
	 */
	public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
		// The bits are 1 for thread, 2 for the search query, 4 for the thread mode and 8 for
		// isCreatingThread. Returning true tells the caller that a rebind is needed.
		return when (localFieldId) {
			0 -> {
				var changed = false
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags = dirtyFlags or 1L
						changed = true
					}
				}
				changed
			}
			1 -> onChangeTitleField(fieldId)
			2 -> onChangeThreadModeField(fieldId)
			3 -> onChangeNewThreadField(fieldId)
			else -> false
		}
	}

	/**
	 * Each variable setter stores its value and sets its bit (0x10 for firstId, 0x20 here, 0x40
	 * for the view model). It then notifies the property id and requests a rebind.
	 */
	override fun setSecondId(secondId: Int?) {
		this.secondId = secondId
		synchronized(this) {
			dirtyFlags = dirtyFlags or 0x20L
		}
		notifyPropertyChanged(39)
		requestRebind()
	}

	/** The toolbar's navigation button is the only click source. */
	override fun onClick(sourceId: Int) = onNavigationClick(sourceId)

	override fun onNavigationClick(listenerNumber: Int) {
		val viewModel = this.formatter
		if (viewModel != null) {
			viewModel.refreshSignal.postValue(Any())
		}
	}

	override fun setFirstId(firstId: Int?) {
		this.firstId = firstId
		synchronized(this) {
			dirtyFlags = dirtyFlags or 0x10L
		}
		notifyPropertyChanged(40)
		requestRebind()
	}

	override fun setFormatter(formatter: MessagesThreadViewModel?) {
		this.formatter = formatter
		synchronized(this) {
			dirtyFlags = dirtyFlags or 0x40L
		}
		notifyPropertyChanged(47)
		requestRebind()
	}

	fun onChangeNewThreadField(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags = dirtyFlags or 8L
				return true
			}
		}
		return false
	}

	fun onChangeTitleField(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags = dirtyFlags or 2L
				return true
			}
		}
		return false
	}

	fun onChangeThreadModeField(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags = dirtyFlags or 4L
				return true
			}
		}
		return false
	}

	public override fun executeBindings() {
		// Taking and zeroing the bits in one locked step means a change that arrives mid-bind sets
		// its bits again for another pass instead of being lost.
		var dirtyFlags: Long = synchronized(this) {
			val pending = this.dirtyFlags
			this.dirtyFlags = 0L
			pending
		}
		val localFirstId = this.firstId
		val localSecondId = this.secondId
		val localFormatter = this.formatter
		var thread: ThreadUI? = null
		var groupChat = false
		var showSingleChatTitle = false
		var creatingThread = false
		var newThread = false
		var threadMode: MessagesThreadViewModel.ThreadMode? = null
		var searchQueryLiveData: MutableLiveData<String>? = null
		var searchQuery: String? = null
		var isCreatingThread: Boolean? = null

		if ((dirtyFlags and 0xffL) != 0L) {
			// 0xf1 covers the thread bit plus firstId, secondId, the view model and invalidateAll.
			// For example, setFirstId alone sets 0x10, so the thread is re-read and the text
			// appearance recomputed. Because 0x10 and 0xc1 share no bit, the header's visibility
			// and thread are left unchanged.
			val threadFlags = dirtyFlags and 0xf1L
			if (threadFlags != 0L) {
				val threadLiveData = localFormatter?.threadLiveData
				updateLiveDataRegistration(0, threadLiveData)
				thread = threadLiveData?.value
				groupChat = thread?.isGroupChat ?: false
				if (threadFlags != 0L) {
					dirtyFlags = dirtyFlags or (if (groupChat) 32768L else 16384L)
				}
				showSingleChatTitle = if ((dirtyFlags and 0xc1L) != 0L) !groupChat else false
			}
			if ((dirtyFlags and 0xc2L) != 0L) {
				searchQueryLiveData = localFormatter?.searchQuery
				updateLiveDataRegistration(1, searchQueryLiveData)
				searchQuery = searchQueryLiveData?.value
			}
			// 0xc6 includes the query bit 2, so a change in the query also re-reads the mode and
			// recomputes which list is shown.
			if ((dirtyFlags and 0xc6L) != 0L) {
				val threadModeLiveData = localFormatter?.threadModeLiveData
				updateLiveDataRegistration(2, threadModeLiveData)
				threadMode = threadModeLiveData?.value
				val creatingFlags = dirtyFlags and 0xc4L
				if (creatingFlags != 0L) {
					creatingThread = threadMode == MessagesThreadViewModel.ThreadMode.CreatingThread
					if (creatingFlags != 0L) {
						dirtyFlags = dirtyFlags or (if (creatingThread) 0x200L else 0x100L)
					}
				}
				newThread = threadMode == MessagesThreadViewModel.ThreadMode.NewThread
				if ((dirtyFlags and 0xc6L) != 0L) {
					dirtyFlags = dirtyFlags or (if (newThread) 0x800L else 0x400L)
				}
			}
			if ((dirtyFlags and 0xc8L) != 0L) {
				val isCreatingThreadLive = localFormatter?.isCreatingThreadLive
				updateLiveDataRegistration(3, isCreatingThreadLive)
				isCreatingThread = isCreatingThreadLive?.value
			}
		}

		// existingOrCreating ends up true for ExistingThread, because bit 0x100 is set and the
		// mode matches, and for CreatingThread, through the creatingThread check below.
		// newOrSearching covers NewThread and SearchingRecipients in the same way.
		var newOrSearching = (dirtyFlags and 0x400L) != 0L &&
			threadMode == MessagesThreadViewModel.ThreadMode.SearchingRecipients
		var existingOrCreating = (dirtyFlags and 0x100L) != 0L &&
			threadMode == MessagesThreadViewModel.ThreadMode.ExistingThread
		if ((dirtyFlags and 0xc4L) != 0L) {
			if (creatingThread) {
				existingOrCreating = true
			}
		} else {
			existingOrCreating = false
		}
		val modeFlags = dirtyFlags and 0xc6L
		if (modeFlags != 0L) {
			if (newThread) {
				newOrSearching = true
			}
			if (modeFlags != 0L) {
				dirtyFlags = dirtyFlags or (if (newOrSearching) 0x2000L else 0x1000L)
			}
		} else {
			newOrSearching = false
		}
		val appearanceFlags = dirtyFlags and 0xf1L
		// Group chats use the second style resource, single chats the first
		val textAppearance = if (appearanceFlags != 0L) {
			// safeUnbox turns a null id into 0. For example, a group chat with no secondId gets
			// appearance 0.
			ViewDataBinding.safeUnbox(if (groupChat) localSecondId else localFirstId)
		} else {
			0
		}
		var showSecondList: Boolean
		// Bit 0x1000 means neither NewThread nor SearchingRecipients. In that case the second list
		// shows unless the query is an empty string, so a null query shows it. For example,
		// ExistingThread with "" hides the list, while "ab" shows it.
		if ((dirtyFlags and 0x1000L) != 0L) {
			if (localFormatter != null) {
				searchQueryLiveData = localFormatter.searchQuery
			}
			// Slot 1 is registered here again because this branch can run when only the mode bit
			// changed and the 0xc2 block was skipped.
			updateLiveDataRegistration(1, searchQueryLiveData)
			if (searchQueryLiveData != null) {
				searchQuery = searchQueryLiveData.value
			}
			showSecondList = searchQuery?.isEmpty() != true
		} else {
			showSecondList = false
		}
		val listFlags = dirtyFlags and 0xc6L
		if (listFlags != 0L) {
			if (newOrSearching) {
				showSecondList = true
			}
		} else {
			showSecondList = false
		}

		if ((dirtyFlags and 0xc4L) != 0L) {
			ViewBindingAdapters.setVisible(senderBox, existingOrCreating)
			ViewBindingAdapters.setVisible(messageList, existingOrCreating)
		}
		if ((dirtyFlags and 0xc1L) != 0L) {
			ViewBindingAdapters.setVisible(textView, showSingleChatTitle)
			val headerView = textView2
			headerView.thread = thread
		}
		if (appearanceFlags != 0L && android.os.Build.VERSION.SDK_INT >= 23) {
			textView2.setTextAppearance(textAppearance)
		}
		if ((dirtyFlags and 0xc8L) != 0L) {
			ViewBindingAdapters.setVisible(layoutSearch, isCreatingThread)
		}
		if ((dirtyFlags and 0xc2L) != 0L) {
			TextBindingAdapters.setText(messageField, searchQuery)
		}
		if ((dirtyFlags and 0x80L) != 0L) {
			// Only invalidateAll sets 0x80, so the watcher and the navigation listener are
			// attached on full rebinds only.
			TextBindingAdapters.setTextWatcher(messageField, titleCallback)
			toolbar.setNavigationOnClickListener(navigationListener)
		}
		if (listFlags != 0L) {
			ViewBindingAdapters.setVisible(messageList2, showSecondList)
		}
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			return dirtyFlags != 0L
		}
	}

	override fun invalidateAll() {
		synchronized(this) {
			// Setting 0x80 alone is enough, because every group mask tested in executeBindings
			// includes it.
			dirtyFlags = 128L
		}
		requestRebind()
	}

	/**
	 * Ids 40, 39 and 47 match the ids the setters notify. Any other id returns false, which tells
	 * the caller that this layout has no such variable.
	 */
	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		when (variableId) {
			40 -> setFirstId(variable as Int?)
			39 -> setSecondId(variable as Int?)
			47 -> setFormatter(variable as MessagesThreadViewModel?)
			else -> return false
		}
		return true
	}

	companion object {
		@JvmField
		val viewsWithIds = SparseIntArray()

		init {
			viewsWithIds.put(R.id.appBarLayout, 9)
			viewsWithIds.put(R.id.toLabel, 10)
			viewsWithIds.put(R.id.chipGroup, 11)
			viewsWithIds.put(R.id.topBarrier, 12)
			viewsWithIds.put(R.id.bottomBarrier, 13)
		}
	}

}
