/*
 * Keeps a rolling chat history fed by socket events and lets the UI send chat messages. The
 * constructor subscribes two listeners on the shared SocketManager. One parses incoming chat
 * payloads into ChatBean objects. The other turns flower gifts into chat entries. Both fill in a
 * missing avatar, append to chatList, trim it to maxChatSize and report the list with the count of
 * new entries to the registered listener on the UI thread. sendMessage emits through the same
 * socket and reports the ack result on the UI thread.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.zalrerex.cloudlivepublish.interfaces.IChat;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.ChatBean;
import com.zalrerex.cloudlivepublish.model.bean.DefaultAvatarBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.common.utils.HandlerUtils;
import com.zalrerex.common.utils.LogUtils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ChatPresenterImpl implements IChat.ChatPresenter {
  static final String TAG = ChatPresenterImpl.class.getName();
  /**
   * The adapter handles the attr field, so an attr of the wrong shape becomes null instead of
   * failing the whole ChatBean parse.
   */
  Gson gson = new GsonBuilder()
      .registerTypeAdapter(ChatBean.Attr.class, new JsonArrayToJsonObjectAdapter())
      .create();
  IChat.UpdateChatListener updateListener;
  /**
   * The same list instance is handed to the UI thread while socket callbacks keep appending and
   * trimming it; copy-on-write iterators see a snapshot.
   */
  List<ChatBean> chatList = new CopyOnWriteArrayList<>();
  /**
   * Upper bound on history; once it is exceeded, the oldest entries are dropped first.
   */
  static int maxChatSize = 100;
  private SocketManager socketManager = SocketManager.getInstance();
  int newMessageCount = 0;

  public ChatPresenterImpl() {
    socketManager.on("chat:send", chatListener);
    socketManager.on("flower:send", flowerListener);
  }

  private Emitter.Listener chatListener = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      if (args == null || args.length <= 0) {
        return;
      }

      // Reset per event, so the reported count covers only this call; for example, three args with
      // one unparsable yield 2.
      newMessageCount = 0;
      ChatBean chatBean = null;
      UserBean userBean = DataRepository.getUser();
      for (Object arg : args) {
        // Each arg is cast to org.json.JSONObject; the message body sits under its "args" key.
        JSONObject data = ((org.json.JSONObject) arg).optJSONObject("args");
        if (data == null || TextUtils.isEmpty(data.toString())) {
          continue;
        }

        chatBean = null;
        try {
          chatBean = gson.fromJson(data.toString(), ChatBean.class);
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
        } catch (Exception e) {
          // 解析出错了，跳过
          e.printStackTrace();
        }

        if (chatBean != null) {
          fillAvatar(userBean, chatBean);
          chatList.add(chatBean);
          newMessageCount++;
        }
      }

      // Trimming from the front keeps the newest maxChatSize entries; with 100 stored and 3 added,
      // the 3 oldest go.
      while (chatList.size() > maxChatSize) {
        chatList.remove(0);
      }

      // Copied into a final local because the next socket event can reset the field before the
      // posted Runnable runs.
      final int count = newMessageCount;
      HandlerUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (updateListener != null) {
            updateListener.onUpdateChatList(chatList, count);
          }
        }
      });
    }
  };

  private Emitter.Listener flowerListener = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      if (args == null || args.length <= 0) {
        return;
      }

      // The builder lives across the loop, so each entry's msg also holds the "[fl]" tokens of
      // every earlier arg in the same event.
      StringBuilder msg = new StringBuilder("送给老师:");
      newMessageCount = 0;
      boolean hasFlower = false;
      ChatBean chatBean = null;
      UserBean userBean = DataRepository.getUser();
      try {
        for (Object arg : args) {
          JSONObject data = (JSONObject) arg;
          if (data == null) {
            continue;
          }

          data = data.optJSONObject("args");
          if (data == null) {
            continue;
          }
          // A gift with a missing or non-positive amount is skipped and adds nothing; amount 3
          // appends "[fl][fl][fl]".
          int amount = data.optInt("amount", 0);
          if (amount <= 0) {
            continue;
          }

          for (int i = 0; i < amount; i++) {
            msg.append("[fl]");
          }

          hasFlower = true;
          // Reshapes the payload into ChatBean's layout: time takes sendtime (0 if absent), and
          // the integer chat flag becomes an object with enable set to that flag and grant 0.
          data.remove("time");
          data.put("time", data.optInt("sendtime", 0));

          // getInt throws when chat is missing, which leaves the loop through the outer catch;
          // later args are skipped, while entries already added stay.
          int chatCode = data.getInt("chat");
          data.remove("chat");

          JSONObject chatObj = new JSONObject();
          chatObj.put("enable", chatCode);
          chatObj.put("grant", 0);
          data.put("chat", chatObj);
          chatBean = null;
          try {
            chatBean = gson.fromJson(data.toString(), ChatBean.class);
          } catch (Exception e) {
            ZalreRexLogger.e(e.getMessage());
            // 解析出错了，跳过
            e.printStackTrace();
          }

          if (chatBean != null) {
            fillAvatar(userBean, chatBean);
            // Overwrites any msg from the payload with the built flower text.
            chatBean.msg = msg.toString();
            chatList.add(chatBean);
            newMessageCount++;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // If no arg had a positive amount, nothing is posted, unlike the chat listener, which posts
      // for any non-empty event.
      if (!hasFlower) {
        return;
      }

      while (chatList.size() > maxChatSize) {
        chatList.remove(0);
      }

      final int count = newMessageCount;
      HandlerUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (updateListener != null) {
            updateListener.onUpdateChatList(chatList, count);
          }
        }
      });
    }
  };

  /**
   * 填充头像数据
   *
   * @param userBean 当前用户信息
   * @param chatBean 聊天对象
   */
  static void fillAvatar(UserBean userBean, ChatBean chatBean) {
    if (userBean == null || chatBean == null) {
      return;
    }

    if (userBean == null) {
      return;
    } else if (userBean.defaultAvatar == null) {
      return;
    }

    // An avatar already present in the payload is kept; only empty ones are filled.
    if (!TextUtils.isEmpty(chatBean.avatar)) {
      return;
    }

    // Source choice: when a is 1 and avatarHost is non-empty, a sharded URL is built from xid;
    // otherwise role picks one of the custom default URLs.
    int avatarChoose = chatBean.a;
    int xid = chatBean.xid;
    String role = chatBean.role;
    String attrV = chatBean.attr == null ? "" : chatBean.attr.v;
    String avatarHost = userBean.avatarHost;

    String pngURL = null;
    DefaultAvatarBean defaultAvatarBean = userBean.defaultAvatar;
    //系统默认头像
    if (avatarChoose == 1 && !TextUtils.isEmpty(avatarHost)) {
      // Directory levels are xid modulo 255, 600 and 1024; xid 1500 gives
      // avatarHost/avatar/225/300/476/1500.jpg, plus ?v= and attr.v when present.
      int dir1 = xid % 255;
      int dir2 = xid % 600;
      int dir3 = xid % 1024;
      pngURL = avatarHost + "/avatar/" + dir1 + "/" + dir2 + "/" + dir3 + "/" + xid + ".jpg";
      if (!TextUtils.isEmpty(attrV)) {
        pngURL += "?v=" + attrV;
      }
    } else if (defaultAvatarBean != null) {//自定义默认头像
      // Role spadmin or admin selects its own URL; any other or empty role gets the user URL.
      pngURL = defaultAvatarBean.user;
      if (!TextUtils.isEmpty(role)) {
        switch (role) {
          case "spadmin":
            pngURL = defaultAvatarBean.spadmin;
            break;
          case "admin":
            pngURL = defaultAvatarBean.admin;
            break;
          case "user":
          default:
            pngURL = defaultAvatarBean.user;
        }
      }
    }
    chatBean.avatar = pngURL;
  }

  @Override
  public void destroy() {
    // Removes the same listener objects the constructor registered, so no further chat or flower
    // events reach this instance.
    socketManager.off("chat:send", chatListener);
    socketManager.off("flower:send", flowerListener);
    socketManager = null;
    updateListener = null;
  }

  @Override
  public void sendMessage(String msg, final IChat.SendMessageCallback callback) {
    // Empty or null text fails at once with -10001 without touching the socket.
    if (TextUtils.isEmpty(msg)) {
      if (callback != null) {
        callback.sendMessageFail(-10001, "聊天内容不能为空");
      }
      return;
    }

    // A disconnected socket fails with -10003 and nothing is emitted.
    if (!SocketManager.getInstance().connected()) {
      if (callback != null) {
        callback.sendMessageFail(-10003, "socket未连接");
      }
      return;
    }

    JSONObject json = new JSONObject();
    try {
      json.put("msg", msg);
      // The ack arrives on a socket thread; its result is handed to the callback on the UI thread.
      SocketManager.getInstance().emit("chat:send", json, new Ack() {
        @Override
        public void call(final Object... args) {
          LogUtils.d(args.toString());
          if (args == null || args.length <= 0) {
            return;
          }
          HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              JSONObject json = (JSONObject) args[0];
              // Only code 0 counts as success. A null ack maps to -10001 and a missing code to -1.
              // Failure text comes from the ack's msg, with a default.
              int code = json == null ? -10001 : json.optInt("code", -1);
              if (json != null && code == 0) {
                if (callback != null) {
                  callback.onSendMessageSuccess();
                }
              } else {
                if (callback != null) {
                  String msg = "发送失败";
                  if (json != null) {
                    msg = json.optString("msg", "发送失败");
                  }
                  callback.sendMessageFail(code, msg);
                }
              }
            }
          });
        }
      });
    } catch (Throwable e) {
      // Any error while building or emitting fails with -10001.
      e.printStackTrace();
      if (callback != null) {
        callback.sendMessageFail(-10001, "发送失败");
      }
    }
  }

  @Override
  public void setUpdateChatListener(IChat.UpdateChatListener listener) {
    // Replaces any earlier listener; posted Runnables read it at run time, so setting null stops
    // pending updates.
    this.updateListener = listener;
  }

  @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
  static class JsonArrayToJsonObjectAdapter implements JsonDeserializer<ChatBean.Attr> {
    @Override
    public ChatBean.Attr deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
      // Reads only the v field as a string; an array, a missing v or any other shape yields null,
      // so the surrounding ChatBean still parses.
      try {
        JsonObject vo = json.getAsJsonObject();
        JsonElement element = vo.get("v");
        ChatBean.Attr attr = new ChatBean.Attr();
        attr.v = element.getAsString();
        return attr;
      } catch (Exception e) {
        return null;
      }
    }
  }
}
