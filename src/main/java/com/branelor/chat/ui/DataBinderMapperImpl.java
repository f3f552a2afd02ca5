/*
 * Maps this module's data-binding layouts to their binding classes, for androidx data binding to
 * call when it inflates or binds a view. Two static tables drive it. layoutIds turns a layout
 * resource id into a dense index from 1 to 22, which the switch in getDataBinder uses.
 * TagLookup.tagToLayoutId turns a root view's tag string back into a layout resource id for
 * getLayoutId. Before constructing a binding, getDataBinder checks the root view's tag against the
 * expected "layout/<name>_0" string, so a view inflated from a different layout is rejected. Both
 * tables are filled in static initializers, so they are ready before any method runs.
 */
package com.branelor.chat.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AttachmentActionsBindingImpl;
import app.binding.AttachmentItemBindingImpl;
import app.binding.AttachmentItemBinding2;
import app.binding.RemoveFlagDialogBinding;
import app.binding.ReportMessageBinding;
import app.binding.DeleteAttachmentBinding;
import app.binding.MessageItemBindingImpl;
import app.binding.MembersScreenBinding;
import app.binding.MessageItemBinding2;
import app.binding.FlaggedMessageBinding;
import app.binding.RecipientRoleItemBinding;
import app.binding.MessageItemBindingImpl2;
import app.binding.MessageCardItemBinding;
import app.binding.ResendDeleteBinding;
import app.binding.FlaggedMessageBinding.FlaggedMessageBinding2;
import app.binding.MessageActionsItemBinding;
import app.binding.TranslateReportItemBinding;
import app.binding.ChatThreadHeaderBinding;
import app.binding.MessagesListFragmentBinding;
import app.binding.MessageItemCompactBindingImpl;
import app.binding.AttachmentsListBindingImpl;
import app.binding.RecipientItemBindingImpl;

import com.branelor.minidokaid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three lookups must stay in step. Each layout needs an index in layoutIds, a matching case in
 * getDataBinder and a tag entry in TagLookup; without all three, that layout resolves to null or
 * 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by layout resource id, with the switch index as the value. SparseIntArray.get returns
     * 0 for an absent key, which is why indices start at 1 and 0 means "not a layout of this
     * module". The field is public and mutable, so a put from outside changes which cases
     * getDataBinder reaches.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 22 equals the number of entries put below, so filling the array
        // needs no growth.
        SparseIntArray sparseIntArray = new SparseIntArray(22);
        layoutIds = sparseIntArray;
        // Indices follow the layout names alphabetically. The numbers only need to be unique,
        // positive and equal to the case labels in getDataBinder.
        sparseIntArray.put(R.layout.attachment_options_bottom_sheet_dialog, 1);
        sparseIntArray.put(R.layout.attachments_list_item, 2);
        sparseIntArray.put(R.layout.document_attachment_list_item, 3);
        sparseIntArray.put(R.layout.fragment_remove_message_flag_bottom_sheet_dialog, 4);
        sparseIntArray.put(R.layout.fragment_report_message, 5);
        sparseIntArray.put(R.layout.image_attachment_list_item, 6);
        sparseIntArray.put(R.layout.members_list_item, 7);
        sparseIntArray.put(R.layout.message_document_attachment_list_item, 8);
        sparseIntArray.put(R.layout.message_failed_bottom_sheet_dialog, 9);
        sparseIntArray.put(R.layout.message_image_attachment_list_item, 10);
        sparseIntArray.put(R.layout.message_options_bottom_sheet_dialog, 11);
        sparseIntArray.put(R.layout.message_thread_fragment, 12);
        sparseIntArray.put(R.layout.messages_list_fragment, 13);
        sparseIntArray.put(R.layout.messages_list_group_item, 14);
        sparseIntArray.put(R.layout.messages_list_item, 15);
        sparseIntArray.put(R.layout.messages_thread_attachments_fragment, 16);
        sparseIntArray.put(R.layout.messages_thread_members_fragment, 17);
        sparseIntArray.put(R.layout.received_message_list_item, 18);
        sparseIntArray.put(R.layout.received_message_resolved_list_item, 19);
        sparseIntArray.put(R.layout.recipient_list_item, 20);
        sparseIntArray.put(R.layout.sent_message_list_item, 21);
        sparseIntArray.put(R.layout.sent_message_resolved_list_item, 22);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The other modules' layouts are mapped by the app module's mapper, which
        // androidx.databinding.DataBinderMapperImpl merges with this one.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(0);
        // The list is empty with capacity 0, so a walk over dependencies starting from this mapper
        // ends here.
        return arrayList;
    }

    /**
     * Resolves the binding for a single-root layout. For example, R.layout.recipient_list_item
     * gives index 20; the tag must then equal "layout/recipient_list_item_0", and the result is a
     * new RecipientItemBindingImpl over that view. A layout id not in layoutIds returns null so
     * another mapper can answer. A known id with the wrong tag throws instead of returning null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Unknown ids read as 0 from the SparseIntArray, so no separate containment check is
        // needed.
        int index = layoutIds.get(layoutId);
        if (index <= 0) {
            return null;
        }
        // The tag is read only after the id is known to belong here. Views of other layouts that
        // carry no tag therefore get null rather than an exception.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares with String.equals on a literal. A tag that is not a String, or that
        // names another layout, falls through to an IllegalArgumentException that carries the
        // received tag.
        switch (index) {
            case 1:
                if ("layout/attachment_options_bottom_sheet_dialog_0".equals(tag)) {
                    return new AttachmentActionsBindingImpl(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for attachment_options_bottom_sheet_dialog is invalid. Received: " + tag);
            case 2:
                if ("layout/attachments_list_item_0".equals(tag)) {
                    return new AttachmentItemBindingImpl(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for attachments_list_item is invalid. Received: " + tag);
            case 3:
                if ("layout/document_attachment_list_item_0".equals(tag)) {
                    return new AttachmentItemBinding2(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for document_attachment_list_item is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_remove_message_flag_bottom_sheet_dialog_0".equals(tag)) {
                    return new RemoveFlagDialogBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for fragment_remove_message_flag_bottom_sheet_dialog is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_report_message_0".equals(tag)) {
                    return new ReportMessageBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for fragment_report_message is invalid. Received: " + tag);
            case 6:
                if ("layout/image_attachment_list_item_0".equals(tag)) {
                    return new DeleteAttachmentBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for image_attachment_list_item is invalid. Received: " + tag);
            case 7:
                if ("layout/members_list_item_0".equals(tag)) {
                    return new RecipientRoleItemBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for members_list_item is invalid. Received: " + tag);
            case 8:
                if ("layout/message_document_attachment_list_item_0".equals(tag)) {
                    return new MessageCardItemBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for message_document_attachment_list_item is invalid. Received: " + tag);
            case 9:
                if ("layout/message_failed_bottom_sheet_dialog_0".equals(tag)) {
                    return new ResendDeleteBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for message_failed_bottom_sheet_dialog is invalid. Received: " + tag);
            case 10:
                if ("layout/message_image_attachment_list_item_0".equals(tag)) {
                    return new MessageActionsItemBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for message_image_attachment_list_item is invalid. Received: " + tag);
            case 11:
                if ("layout/message_options_bottom_sheet_dialog_0".equals(tag)) {
                    return new TranslateReportItemBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for message_options_bottom_sheet_dialog is invalid. Received: " + tag);
            case 12:
                if ("layout/message_thread_fragment_0".equals(tag)) {
                    return new ChatThreadHeaderBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for message_thread_fragment is invalid. Received: " + tag);
            case 13:
                if ("layout/messages_list_fragment_0".equals(tag)) {
                    return new MessagesListFragmentBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for messages_list_fragment is invalid. Received: " + tag);
            case 14:
                if ("layout/messages_list_group_item_0".equals(tag)) {
                    return new MessageItemBindingImpl(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for messages_list_group_item is invalid. Received: " + tag);
            case 15:
                if ("layout/messages_list_item_0".equals(tag)) {
                    return new MessageItemCompactBindingImpl(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for messages_list_item is invalid. Received: " + tag);
            case 16:
                if ("layout/messages_thread_attachments_fragment_0".equals(tag)) {
                    return new AttachmentsListBindingImpl(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for messages_thread_attachments_fragment is invalid. Received: " + tag);
            case 17:
                if ("layout/messages_thread_members_fragment_0".equals(tag)) {
                    return new MembersScreenBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for messages_thread_members_fragment is invalid. Received: " + tag);
            case 18:
                if ("layout/received_message_list_item_0".equals(tag)) {
                    return new MessageItemBinding2(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for received_message_list_item is invalid. Received: " + tag);
            case 19:
                if ("layout/received_message_resolved_list_item_0".equals(tag)) {
                    return new FlaggedMessageBinding(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for received_message_resolved_list_item is invalid. Received: " + tag);
            case 20:
                if ("layout/recipient_list_item_0".equals(tag)) {
                    return new RecipientItemBindingImpl(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for recipient_list_item is invalid. Received: " + tag);
            case 21:
                if ("layout/sent_message_list_item_0".equals(tag)) {
                    return new MessageItemBindingImpl2(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for sent_message_list_item is invalid. Received: " + tag);
            case 22:
                if ("layout/sent_message_resolved_list_item_0".equals(tag)) {
                    // FlaggedMessageBinding2 is the nested class of FlaggedMessageBinding imported
                    // above, so the two resolved layouts at indices 19 and 22 build different
                    // classes.
                    return new FlaggedMessageBinding2(view, bindingComponent);
                }
                throw new IllegalArgumentException("The tag for sent_message_resolved_list_item is invalid. Received: " + tag);
            // Reached only if layoutIds holds a value outside 1 to 22, which the static block
            // never puts. It returns null, like an unknown id.
            default:
                return null;
        }
    }

    /**
     * Multi-root variant. The length check comes first, so views[0] is never read from an empty
     * array. It returns null for an empty array, an unknown layout or a tagged first view, and
     * throws when the first view of a known layout has no tag. Only views[0] is inspected.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Every BR id yields null, since this mapper names no binding variables.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Reverse lookup from a root view's tag to a layout resource id. A null tag returns 0 without
     * touching the map, and a tag missing from TagLookup also gives 0, the same "not found" value
     * layoutIds uses. For example, "layout/messages_list_item_0" yields
     * R.layout.messages_list_item, which getDataBinder then turns into index 15.
     */
    @Override
    public final int getLayoutId(String tag) {
        int result = 0;
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns a boxed Integer, or null when the key is absent. The null check must
        // come before unboxing, because unboxing null throws NullPointerException.
        Integer num = TagLookup.tagToLayoutId.get(tag);
        if (num != null) {
            result = num.intValue();
        }
        return result;
    }

    // Maps layout tags to their layout resource ids.
    public static final class TagLookup {
        /**
         * Keys are the same "layout/<name>_0" strings that getDataBinder compares against, and
         * values are R.layout ids, the keys of layoutIds. Each of the 22 layouts appears once, so
         * both tables cover the same set of layouts. Like layoutIds, this map is public and
         * mutable.
         */
        public static final HashMap<String, Integer> tagToLayoutId;

        static {
            // A requested capacity of 22 rounds up to a table of 32 slots. With the default load
            // factor of 0.75, its resize threshold is 24 entries, above the 22 put below, so no
            // rehash occurs while filling.
            HashMap<String, Integer> hashMap = new HashMap<>(22);
            tagToLayoutId = hashMap;
            hashMap.put("layout/attachment_options_bottom_sheet_dialog_0", Integer.valueOf(R.layout.attachment_options_bottom_sheet_dialog));
            hashMap.put("layout/attachments_list_item_0", Integer.valueOf(R.layout.attachments_list_item));
            hashMap.put("layout/document_attachment_list_item_0", Integer.valueOf(R.layout.document_attachment_list_item));
            hashMap.put("layout/fragment_remove_message_flag_bottom_sheet_dialog_0", Integer.valueOf(R.layout.fragment_remove_message_flag_bottom_sheet_dialog));
            hashMap.put("layout/fragment_report_message_0", Integer.valueOf(R.layout.fragment_report_message));
            hashMap.put("layout/image_attachment_list_item_0", Integer.valueOf(R.layout.image_attachment_list_item));
            hashMap.put("layout/members_list_item_0", Integer.valueOf(R.layout.members_list_item));
            hashMap.put("layout/message_document_attachment_list_item_0", Integer.valueOf(R.layout.message_document_attachment_list_item));
            hashMap.put("layout/message_failed_bottom_sheet_dialog_0", Integer.valueOf(R.layout.message_failed_bottom_sheet_dialog));
            hashMap.put("layout/message_image_attachment_list_item_0", Integer.valueOf(R.layout.message_image_attachment_list_item));
            hashMap.put("layout/message_options_bottom_sheet_dialog_0", Integer.valueOf(R.layout.message_options_bottom_sheet_dialog));
            hashMap.put("layout/message_thread_fragment_0", Integer.valueOf(R.layout.message_thread_fragment));
            hashMap.put("layout/messages_list_fragment_0", Integer.valueOf(R.layout.messages_list_fragment));
            hashMap.put("layout/messages_list_group_item_0", Integer.valueOf(R.layout.messages_list_group_item));
            hashMap.put("layout/messages_list_item_0", Integer.valueOf(R.layout.messages_list_item));
            hashMap.put("layout/messages_thread_attachments_fragment_0", Integer.valueOf(R.layout.messages_thread_attachments_fragment));
            hashMap.put("layout/messages_thread_members_fragment_0", Integer.valueOf(R.layout.messages_thread_members_fragment));
            hashMap.put("layout/received_message_list_item_0", Integer.valueOf(R.layout.received_message_list_item));
            hashMap.put("layout/received_message_resolved_list_item_0", Integer.valueOf(R.layout.received_message_resolved_list_item));
            hashMap.put("layout/recipient_list_item_0", Integer.valueOf(R.layout.recipient_list_item));
            hashMap.put("layout/sent_message_list_item_0", Integer.valueOf(R.layout.sent_message_list_item));
            hashMap.put("layout/sent_message_resolved_list_item_0", Integer.valueOf(R.layout.sent_message_resolved_list_item));
        }
    }
}
