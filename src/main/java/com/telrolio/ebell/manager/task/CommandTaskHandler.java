/*
 * Sends one msg_command_int and waits for the msg_command_ack whose command field matches its
 * commandId. A match is reported as success only when the ack value is 0.
 */
package com.telrolio.ebell.manager.task;

import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.messages.MAVLinkMessage;

public class CommandTaskHandler<T extends MAVLinkMessage> extends AbstractTaskHandler<msg_command_ack>{

    private msg_command_int msgCommandInt;

    public CommandTaskHandler(TaskManager taskManager, MAVLinkMessage message, TaskListener<msg_command_ack> listener) {
        super(taskManager, message, listener);
        // The message must really be a msg_command_int, or the cast throws when the handler is
        // built.
        msgCommandInt = (msg_command_int) message;
    }

    public CommandTaskHandler(TaskManager taskManager, MAVLinkMessage message, int retry, TaskListener<msg_command_ack> listener) {
        super(taskManager, message, listener);
        msgCommandInt = (msg_command_int) message;
        // This overrides the default retry count of 2 that the other constructor keeps. For
        // example, 1 means a single send with no resend.
        setRetry(retry);
    }

    @Override
    public boolean handle(Object object) {
        // Other message types return false, so the handler stays pending and its timer keeps
        // running.
        if(object instanceof msg_command_ack){
            msg_command_ack ack = (msg_command_ack) object;
            // Any ack for the same command id is consumed; a nonzero result is reported as a
            // failure along with the reply.
            if(msgCommandInt.commandId == ack.command){
                response(new Response<msg_command_ack>().setData(ack).setSuccess(ack.ack==0));
                return true;
            }
        }
        return false;
    }
}
