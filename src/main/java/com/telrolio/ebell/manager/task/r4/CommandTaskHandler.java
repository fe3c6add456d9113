/*
 * Handles a single R4 command: it waits for a command acknowledgement whose command field equals
 * the sent commandId and turns that ack into a Response for the listener.
 */
package com.telrolio.ebell.manager.task.r4;

import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.r4.r4_msg_command_int;
import com.soldevex.protocol.messages.MAVLinkMessage;

public class CommandTaskHandler<T extends MAVLinkMessage> extends AbstractTaskHandler<msg_command_ack> {

    private r4_msg_command_int msgCommandInt;

    public CommandTaskHandler(R4TaskManager taskManager, MAVLinkMessage message, TaskListener<msg_command_ack> listener) {
        super(taskManager, message, listener);
        // The cast requires the message to be an r4_msg_command_int; any other type throws
        // ClassCastException here.
        msgCommandInt = (r4_msg_command_int) message;
    }

    @Override
    public boolean handle(Object msg) {
        if (msg instanceof msg_command_ack) {
            msg_command_ack cmdMessage = (msg_command_ack) msg;
            // Any ack for this command is consumed; a nonzero result is reported as a failure
            // along with the reply.
            if (msgCommandInt.commandId == cmdMessage.command) {
                response(new Response<msg_command_ack>().setData(cmdMessage).setSuccess(cmdMessage.ack == (byte)0));
                return true;
            }
        }
        // Messages that are not acks, and acks for other commands, return false, so the handler
        // stays registered.
        return false;
    }
}
