/*
 * Success handler for a long-poll result: it picks the delay before the next poll and, for code
 * 200, hands each message's type and payload to PushMessageHandler.
 */
package com.cynefen.service;

import com.cynefen.mv_.model.dto.im.PushMessageApiVO;
import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6;
import com.cynefen.push.PushMessageHandler;
import f.a.a_2;
import rx.c.b_2;

class ImPushResultAction implements b_2 {
    final ImPollRunnable poll;

    ImPushResultAction(ImPollRunnable poll) {
        this.poll = poll;
    }

    @Override
    public void call(Object o) {
        handleResult((PushMessageApiVOV6) o);
    }

    public void handleResult(PushMessageApiVOV6 result) {
        // Both 200 and 504 restart the long poll with no delay; any other code waits 5000 ms
        // first.
        switch (result.resultCode) {
            case 200:
                //无延迟情况下，开始下一次的长轮询
                poll.service.schedulePoll(0);
                a_2.a("obtained message from server : %s", result.toString());
                for (PushMessageApiVO apiMessage : result.getMessages()) {
                    // The type is unboxed with intValue(), so a message with a null type throws
                    // here.
                    PushMessageHandler.getInstance().handlePassThroughMessage(apiMessage.getType().intValue(), apiMessage.getResult());
                }
                break;
            case 504:
                a_2.a("im timeout,no message yet");
                //504 说明暂无消息，直接开始下一次请求
                poll.service.schedulePoll(0);
                break;
            default:
                //5s之后再开始下一次的请求
                poll.service.schedulePoll(5000L);
                break;
        }
    }
}
