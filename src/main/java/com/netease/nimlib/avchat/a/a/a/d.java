/*
 * Handles audio/video call packets. a(a_2) switches on packet.q() and casts the packet to the
 * class that code carries. Depending on the code, it passes the packet and a freshly built bean to
 * the inherited a(packet, bean) method, or posts an event under AVChatObserver's simple name plus
 * a suffix. It can also create or update an i record and pass that record to e. Codes 1 and 2
 * build new records in the Missed state. Codes 5, 7 and 12 look up existing records through
 * com.netease.nimlib.avchat.d.a before changing them.
 */
package com.netease.nimlib.avchat.a.a.a;

import com.netease.nimlib.avchat.AVChatObserver;
import com.netease.nimlib.avchat.a.b.a.h;
import com.netease.nimlib.avchat.a.c.a.k;
import com.netease.nimlib.avchat.a.c.a.n;
import com.netease.nimlib.avchat.e;
import com.netease.nimlib.avchat.f;
import com.netease.nimlib.avchat.g;
import com.netease.nimlib.avchat.i;
import com.netease.nimlib.c_2;
import com.netease.nimlib.d.b.i_2;
import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;
import com.netease.nimlib.k.b_2;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class d extends i_2  {

    @Override
    public final void a(a_2 packet) {
        com.netease.nimlib.avchat.c info;
        i record;
        // Each case casts packet to the class paired with that code. A packet whose q() value does
        // not match its class would throw ClassCastException.
        switch (packet.q()) {
            case 1:
                n responseKeepAliveInfo = (n) packet;
                // The inherited b(...) result, cast to h, supplies the call type, the extra users,
                // the notify option and the h() flag.
                h keepAlive = (h) b(responseKeepAliveInfo);
                i record2 = new i();
                record2.a(AVChatType.typeOfValue(keepAlive.e()));
                // c_2.k() goes first, then every entry of keepAlive.d(). Case 2 below uses the
                // opposite order.
                List<String> users = new ArrayList<>();
                users.add(c_2.k());
                users.addAll(keepAlive.d());
                record2.a(users);
                record2.b(System.currentTimeMillis());
                // New records start as Missed. Codes 5 and 12 later set Success or Rejected on
                // records they look up.
                record2.a(AVChatRecordState.Missed);
                AVChatNotifyOption notifyOption = keepAlive.f();
                if (notifyOption != null) {
                    record2.a(notifyOption.extendMessage);
                }
                Serializable outsideBean = null;
                // Nothing more is built unless n() is true. If keepAlive.h() is also true, a new d
                // object is handed to e_2.a() and outsideBean stays null. Otherwise a c bean is
                // filled from the response, and its a() and b() values are copied into the record
                // too.
                if (responseKeepAliveInfo.n()) {
                    if (keepAlive.h()) {
                        e_2.a().a(new com.netease.nimlib.avchat.a.b.a.d(responseKeepAliveInfo.b()));
                    } else {
                        // Calls that share a name pick their overload from the argument type, so
                        // their order matters only when two of them pass the same type.
                        com.netease.nimlib.avchat.c internalBean = new com.netease.nimlib.avchat.c();
                        internalBean.b(responseKeepAliveInfo.a());
                        internalBean.c(responseKeepAliveInfo.d());
                        internalBean.a(responseKeepAliveInfo.b());
                        internalBean.c(responseKeepAliveInfo.g());
                        internalBean.a(responseKeepAliveInfo.c());
                        internalBean.a(responseKeepAliveInfo.e());
                        internalBean.b(responseKeepAliveInfo.f());
                        internalBean.a(false);
                        internalBean.b(false);
                        outsideBean = internalBean;
                        record2.b(responseKeepAliveInfo.a());
                        record2.c(responseKeepAliveInfo.b());
                    }
                }
                // outsideBean may be null here. The inherited handler runs before e.a receives the
                // record with false.
                a(responseKeepAliveInfo, outsideBean);
                e.a(record2, false);
                break;
            case 2:
                com.netease.nimlib.avchat.a.c.a.b callingNotifyInfo = (com.netease.nimlib.avchat.a.c.a.b) packet;
                info = new com.netease.nimlib.avchat.c();
                info.b(callingNotifyInfo.e());
                info.a(AVChatType.typeOfValue(callingNotifyInfo.c()));
                info.a(callingNotifyInfo.d());
                info.a(callingNotifyInfo.b());
                info.c(callingNotifyInfo.f());
                info.c(callingNotifyInfo.a());
                info.a(callingNotifyInfo.g());
                info.b(callingNotifyInfo.h());
                info.a(callingNotifyInfo.i());
                info.a(true);
                info.b(false);
                // When o() is true, the bean is not handed to g.a.a and nothing is logged, but the
                // record below is still built.
                if (!callingNotifyInfo.o()) {
                    g.a.a.a(info);
                    b_2.c("AVChatResponseHandler", "receive an online incoming call");
                }
                record = new i();
                record.a(AVChatRecordState.Missed);
                record.a(AVChatType.typeOfValue(callingNotifyInfo.c()));
                record.c(callingNotifyInfo.d());
                record.b(callingNotifyInfo.e());
                List<String> users2 = new ArrayList<>();
                // Here callingNotifyInfo.b() comes first and c_2.k() second, the reverse of the
                // order in case 1.
                users2.add(callingNotifyInfo.b());
                users2.add(c_2.k());
                record.a(users2);
                // The extra value is read from info, so info must be filled before this line.
                record.a(info.getExtra());
                e.a(record, false);
                break;
            case 3:
                com.netease.nimlib.avchat.a.c.a.i multiCallingNotifyInfo = (com.netease.nimlib.avchat.a.c.a.i) packet;
                f outsideBean2 = null;
                // A bean is built only when n() is true. Otherwise null goes to the inherited
                // handler.
                if (multiCallingNotifyInfo.n()) {
                    outsideBean2 = new f(multiCallingNotifyInfo.a());
                }
                a(multiCallingNotifyInfo, outsideBean2);
                break;
            case 4:
            // Codes 4, 6, 8 and 10 share one packet class and always pass a null bean.
            case 6:
            case 8:
            case 10:
                a((com.netease.nimlib.avchat.a.c.a.d) packet, null);
                break;
            case 5:
                com.netease.nimlib.avchat.a.c.a.c calleeAckInfo = (com.netease.nimlib.avchat.a.c.a.c) packet;
                // d() picks agree or reject. The event is posted before the record lookup, so
                // observers receive it even when no record matches.
                AVChatCalleeAckEvent ackEvent = new AVChatCalleeAckEvent(calleeAckInfo.d() ? AVChatEventType.CALLEE_ACK_AGREE : AVChatEventType.CALLEE_ACK_REJECT, new com.netease.nimlib.avchat.c(calleeAckInfo.c(), calleeAckInfo.a(), AVChatType.typeOfValue(calleeAckInfo.b())));
                com.netease.nimlib.j.a_2.a(AVChatObserver.class.getSimpleName() + "/observeCalleeAckNotification", ackEvent);
                i record3 = com.netease.nimlib.avchat.d.a(calleeAckInfo.c());
                if (record3 != null) {
                    if (calleeAckInfo.d()) {
                        record3.a(AVChatRecordState.Success);
                        record3.d(System.currentTimeMillis());
                    } else {
                        record3.a(AVChatRecordState.Rejected);
                    }
                    // The second argument is true only for a rejection. An acceptance sets Success
                    // and stamps the current time through d(...).
                    e.a(record3, record3.getState() == AVChatRecordState.Rejected);
                    return;
                }
                return;
            case 7:
                com.netease.nimlib.avchat.a.c.a.g hungUpNotifyInfo = (com.netease.nimlib.avchat.a.c.a.g) packet;
                AVChatCommonEvent hangUpEvent = new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, new com.netease.nimlib.avchat.c(hungUpNotifyInfo.b(), hungUpNotifyInfo.a(), AVChatType.UNKNOWN, hungUpNotifyInfo.c()));
                com.netease.nimlib.j.a_2.a(AVChatObserver.class.getSimpleName() + "/observeHangUpNotification", hangUpEvent);
                i record4 = com.netease.nimlib.avchat.d.a(hungUpNotifyInfo.b());
                if (record4 != null) {
                    // Only a record whose duration is still zero is updated. If e() is false and
                    // c() is positive, the duration becomes the packet's c() minus the record's
                    // c(), divided by 1000 with the fraction cut, so 65,500 and 5,000 give 60. e.a
                    // is then called twice, first with false and then with the record alone.
                    if (record4.getDuration() == 0) {
                        if (!record4.e() && record4.c() > 0) {
                            record4.a((int) ((hungUpNotifyInfo.c() - record4.c()) / 1000));
                        }
                        e.a(record4, false);
                        e.a(record4);
                    }
                    // e.b runs for any record not in the Missed state, whether or not its duration
                    // was just set.
                    if (record4.getState() != AVChatRecordState.Missed) {
                        e.b(record4);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                com.netease.nimlib.avchat.a.c.a.e contrDoneInfo = (com.netease.nimlib.avchat.a.c.a.e) packet;
                AVChatControlEvent controlEvent = new AVChatControlEvent(AVChatEventType.CONTROL_NOTIFICATION, new com.netease.nimlib.avchat.c(contrDoneInfo.c(), contrDoneInfo.a(), AVChatType.UNKNOWN), contrDoneInfo.b());
                com.netease.nimlib.j.a_2.a(AVChatObserver.class.getSimpleName() + "/observeControlNotification", controlEvent);
                return;
            case 12:
                k mulCallRes = (k) packet;
                // Built like the case 5 event, but with null in the second slot and mulCallRes.e()
                // added. The record handling that follows mirrors case 5.
                AVChatOnlineAckEvent onlineAckEvent = new AVChatOnlineAckEvent(mulCallRes.d() ? AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE : AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT, new com.netease.nimlib.avchat.c(mulCallRes.b(), null, AVChatType.typeOfValue(mulCallRes.c()), mulCallRes.a()), mulCallRes.e());
                com.netease.nimlib.j.a_2.a(AVChatObserver.class.getSimpleName() + "/observeOnlineAckNotification", onlineAckEvent);
                i record5 = com.netease.nimlib.avchat.d.a(mulCallRes.b());
                if (record5 != null) {
                    if (mulCallRes.d()) {
                        record5.a(AVChatRecordState.Success);
                        record5.d(System.currentTimeMillis());
                    } else {
                        record5.a(AVChatRecordState.Rejected);
                    }
                    e.a(record5, record5.getState() == AVChatRecordState.Rejected);
                    return;
                }
                return;
            case 13:
                com.netease.nimlib.avchat.a.c.a.f transIdNotifyInfo = (com.netease.nimlib.avchat.a.c.a.f) packet;
                // Only transIdNotifyInfo.a() is copied into the b_2 bean before it reaches the
                // inherited handler.
                com.netease.nimlib.avchat.b_2 internalAvChatRespBean = new com.netease.nimlib.avchat.b_2();
                internalAvChatRespBean.a(transIdNotifyInfo.a());
                a(transIdNotifyInfo, internalAvChatRespBean);
                return;
            case 14:
                com.netease.nimlib.avchat.a.c.a.h responseMCInfo = (com.netease.nimlib.avchat.a.c.a.h) packet;
                com.netease.nimlib.avchat.a.b.a.e respBean = (com.netease.nimlib.avchat.a.b.a.e) b(responseMCInfo);
                com.netease.nimlib.avchat.c internalBean2 = null;
                // A bean is built only when n() is true and the object from b(...) has e() false.
                // The map from c() must hold a Long for c_2.k(), because that value is unboxed
                // immediately.
                if (responseMCInfo.n() && !respBean.e()) {
                    internalBean2 = new com.netease.nimlib.avchat.c();
                    internalBean2.b(responseMCInfo.a());
                    internalBean2.c(((Long) responseMCInfo.c().get(c_2.k())).longValue());
                    internalBean2.a(responseMCInfo.b());
                    internalBean2.c(responseMCInfo.d());
                    internalBean2.a(responseMCInfo.c());
                    internalBean2.b(responseMCInfo.e());
                    internalBean2.c(responseMCInfo.d());
                    internalBean2.e(responseMCInfo.f());
                    // The flags here are false and true, compared with false and false in case 1
                    // and true and false in case 2.
                    internalBean2.a(false);
                    internalBean2.b(true);
                }
                a(responseMCInfo, internalBean2);
                return;
            case 15:
                // The value from a() is posted directly to the mapping observer, with no bean or
                // record involved.
                com.netease.nimlib.j.a_2.a(AVChatObserver.class.getSimpleName() + "/observeUserAccountUidMappingNotification", ((com.netease.nimlib.avchat.a.c.a.a) packet).a());
                return;
            // Code 11 and any code not listed above are ignored.
            default:
                return;
        }
    }
}
