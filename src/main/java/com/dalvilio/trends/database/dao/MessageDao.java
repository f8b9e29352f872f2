/*
 * Stores mood posts as rows of the msg table, using the shared connection from DatabaseProvider.
 * Inserts flatten a MoodBean and its user into columns. Deletes match by row id and then by mood
 * id, and queries rebuild beans newest first. Exceptions are caught: counts come back as -1, and
 * queries return whatever rows were read before the failure.
 */
package com.dalvilio.trends.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.bean.UserBean;
import com.dalvilio.trends.database.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
	private SQLiteDatabase db;

	public MessageDao(Context context) {
		db = DatabaseProvider.getDatabase(context);
	}

	/** 清空消息 */
	public long clearAll() {
		// The result stays -1 if the delete throws.
		long deleted = -1;
		try {
			deleted = db.delete("msg", null, null);
		} catch (Exception e) {
		}

		return deleted;
	}

	/** 添加消息 */
	public long insert(MoodBean bean) {
		long rowId = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", "" + bean.getUser().getNickname());
			cv.put("content", bean.getContent());
			// An image array that is null or empty throws here and is ignored, so the row stores
			// NULL for content_pic.
			try {
				cv.put("content_pic", bean.getImg()[0]);
			} catch (Exception e) {
			}
			cv.put("head", bean.getUser().getHeadimage());
			cv.put("mood_id", bean.getId());
			cv.put("time", bean.getCreatetime());
			rowId = db.insert("msg", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowId;
	}

	/** 删除消息 */
	public long delete(MoodBean bean) {
		int deleted = -1;
		try {
			String[] args = {String.valueOf(bean.get_id())};
			deleted = db.delete("msg", "_id = ?", args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the row id matches nothing or the delete failed, the row is matched by mood_id
		// instead. The result stays -1 if both attempts throw.
		if (deleted <= 0) {
			try {
				String[] args = {String.valueOf(bean.getId())};
				deleted = db.delete("msg", "mood_id = ?", args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deleted;
	}

	/** 返回所有消息 */
	public Object queryAll() {
		Cursor cursor = null;
		List<MoodBean> list = new ArrayList<MoodBean>();
		try {
			try {
				// Sorting by _id descending puts the most recently inserted rows first. SQLite
				// ignores case in column names.
				cursor = db.query("msg", null, null, null, null, null, "_ID desc");
			} catch (Exception e) {
				e.printStackTrace();
				return list;
			}
			int _id = cursor.getColumnIndex("_id");
			int mood_id = cursor.getColumnIndex("mood_id");
			int name = cursor.getColumnIndex("name");
			int content = cursor.getColumnIndex("content");
			int content_pic = cursor.getColumnIndex("content_pic");
			int time = cursor.getColumnIndex("time");
			int head = cursor.getColumnIndex("head");
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

				MoodBean bean = new MoodBean();
				bean.set_id(cursor.getInt(_id));
				bean.setId(cursor.getString(mood_id));

				UserBean ub = new UserBean();
				ub.setNickname(cursor.getString(name));
				ub.setHeadimage(cursor.getString(head));
				bean.setUser(ub);

				bean.setCreatetime(cursor.getString(time));
				// Each row stores only one picture, so the array always has exactly one element,
				// which may be null.
				bean.setImg(new String[] { cursor.getString(content_pic) });
				bean.setContent(cursor.getString(content));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
