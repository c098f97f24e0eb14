/*
 * Keeps a list of per-recipient chat room entries, each holding a recipient id, name, type and a
 * count of new messages, and lets callers look a room up by recipient id, total the new messages,
 * iterate, deep-copy and pass the whole set through an Android Parcel. Entries are usually built
 * from a message report model, which supplies only the recipient id and the new-message count. For
 * parcelling, the outer class writes a typed list and each entry writes its five fields in a fixed
 * order that its Parcel constructor reads back in that same order.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.data.model.messages.MessageReportModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatRoomsHelper implements Parcelable, Iterable<ChatRoomsHelper.ChatRoomHelper> {
	/**
	 * The list itself is shared: the getter, the setter and iterator() all hand out or take this
	 * exact list rather than a copy.
	 */
	private List<ChatRoomHelper> mChatRoomsList = new ArrayList<>();

	public ChatRoomsHelper() {
	}

	public void setChatRoomsList(List<ChatRoomHelper> chatRooms) {
		// Keeps the caller's list object, so later changes the caller makes to it show up here; it
		// must not be null, since add, size, iteration and lookup all use it directly.
		mChatRoomsList = chatRooms;
	}

	public void addChatRoom(MessageReportModel reportModel) {
		addChatRoom(new ChatRoomHelper(reportModel));
	}

	public void addChatRoom(ChatRoomHelper chatRoomHelper) {
		mChatRoomsList.add(chatRoomHelper);
	}

	public List<ChatRoomHelper> getChatRoomsList() {
		return mChatRoomsList;
	}

	/**
	 * Linear scan that returns the first entry whose recipient id equals the argument, or null if
	 * none does; with duplicate ids the earliest added wins. Each stored entry needs a non-null
	 * recipient id because equals is called on it.
	 */
	public ChatRoomHelper getRoomForRecipientId(String recipientId) {
		for (ChatRoomHelper chatRoomHelper : mChatRoomsList) {
			if (chatRoomHelper.getRecipientId().equals(recipientId)) {
				return chatRoomHelper;
			}
		}
		return null;
	}

	/**
	 * Sums the per-room counts, for example rooms with 2 and 3 new messages give 5; an empty list
	 * gives 0.
	 */
	public int getNumberOfNewMessages() {
		int numberOfNewMessages = 0;
		for (ChatRoomHelper chatRoomHelper : mChatRoomsList) {
			numberOfNewMessages += chatRoomHelper.getNumberOfNewMessages();
		}
		return numberOfNewMessages;
	}

	@NonNull
	@Override
	public Iterator<ChatRoomHelper> iterator() {
		return mChatRoomsList.iterator();
	}

	public int size() {
		return mChatRoomsList.size();
	}

	@Override
	public ChatRoomsHelper clone() {
		ChatRoomsHelper newChatRooms = new ChatRoomsHelper();
		for (ChatRoomHelper chatRoomHelper : mChatRoomsList) {
			newChatRooms.addChatRoom(chatRoomHelper.clone());
		}
		return newChatRooms;
	}

	@Override
	public String toString() {
		return "ChatRoomsHelper{" +
			   "mChatRoomsList=" + mChatRoomsList +
			   '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList writes the count and then each entry through
		// ChatRoomHelper.writeToParcel.
		dest.writeTypedList(this.mChatRoomsList);
	}

	private ChatRoomsHelper(Parcel in) {
		// The list field's initializer runs before this body, so readTypedList fills an existing
		// empty list.
		in.readTypedList(this.mChatRoomsList, ChatRoomHelper.CREATOR);
	}

	public static Parcelable.Creator<ChatRoomsHelper> CREATOR = new Parcelable.Creator<ChatRoomsHelper>() {
		@Override
		public ChatRoomsHelper createFromParcel(Parcel source) {
			return new ChatRoomsHelper(source);
		}

		@Override
		public ChatRoomsHelper[] newArray(int size) {
			return new ChatRoomsHelper[size];
		}
	};

	/**
	 * One chat room entry; the unread flag is derived from the new-message count and is kept in
	 * step by setNumberOfNewMessages.
	 */
	public static class ChatRoomHelper implements Parcelable {
		private String mRecipientId;
		private String mRecipientName;
		private String mRecipientType;
		private int mNumberOfNewMessages = 0;
		private boolean mHasUnreadMessages = false;

		public ChatRoomHelper() {
		}

		public ChatRoomHelper(MessageReportModel reportModel) {
			// Goes through the setter so the unread flag is set too; name and type stay null when
			// built from a report.
			setNumberOfNewMessages(reportModel.getNumberOfNewMessages());
			mRecipientId = reportModel.getRecipientId();
		}

		public ChatRoomHelper setRecipientId(String recipientId) {
			mRecipientId = recipientId;
			return this;
		}

		public ChatRoomHelper setRecipientName(String recipientName) {
			mRecipientName = recipientName;
			return this;
		}

		public ChatRoomHelper setRecipientType(String recipientType) {
			mRecipientType = recipientType;
			return this;
		}

		public ChatRoomHelper setNumberOfNewMessages(int numberOfNewMessages) {
			mNumberOfNewMessages = numberOfNewMessages;
			// For example 3 gives true, while 0 or a negative count gives false.
			mHasUnreadMessages = numberOfNewMessages > 0;
			return this;
		}

		public String getRecipientId() {
			return mRecipientId;
		}

		public String getRecipientName() {
			return mRecipientName;
		}

		public String getRecipientType() {
			return mRecipientType;
		}

		public int getNumberOfNewMessages() {
			return mNumberOfNewMessages;
		}

		public boolean hasUnreadMessages() {
			return mHasUnreadMessages;
		}

		@Override
		public ChatRoomHelper clone() {
			// Fields are copied directly, bypassing the setter, so the unread flag is carried over
			// exactly as stored.
			ChatRoomHelper newRoom = new ChatRoomHelper();
			newRoom.mRecipientId = mRecipientId;
			newRoom.mRecipientName = mRecipientName;
			newRoom.mRecipientType = mRecipientType;
			newRoom.mNumberOfNewMessages = mNumberOfNewMessages;
			newRoom.mHasUnreadMessages = mHasUnreadMessages;
			return newRoom;
		}

		@Override
		public String toString() {
			return "ChatRoomHelper{" +
				   "mRecipientId='" + mRecipientId + '\'' +
				   ", mRecipientType='" + mRecipientType + '\'' +
				   '}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match the reads in the Parcel constructor below.
			dest.writeString(this.mRecipientId);
			dest.writeString(this.mRecipientName);
			dest.writeString(this.mRecipientType);
			dest.writeInt(this.mNumberOfNewMessages);
			dest.writeByte(this.mHasUnreadMessages ? (byte) 1 : (byte) 0);
		}

		private ChatRoomHelper(Parcel in) {
			this.mRecipientId = in.readString();
			this.mRecipientName = in.readString();
			this.mRecipientType = in.readString();
			this.mNumberOfNewMessages = in.readInt();
			// Any non-zero byte reads back as true.
			this.mHasUnreadMessages = in.readByte() != 0;
		}

		public static Parcelable.Creator<ChatRoomHelper> CREATOR = new Parcelable.Creator<ChatRoomHelper>() {
			@Override
			public ChatRoomHelper createFromParcel(Parcel source) {
				return new ChatRoomHelper(source);
			}

			@Override
			public ChatRoomHelper[] newArray(int size) {
				return new ChatRoomHelper[size];
			}
		};
	}
}
