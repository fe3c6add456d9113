/*
 * Waits for the command ack that answers one cube command: the manager offers each incoming ack to
 * handle, which matches it on command id and finishes the request through response.
 */
package com.telrolio.ebell.manager.task.cube;

import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.soldevex.protocol.common.cube.cube_msg_command_int;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.messages.MAVLinkMessage;

public class CommandTaskHandler<T extends MAVLinkMessage> extends AbstractTaskHandler<msg_command_ack> {
    private cube_msg_command_int msgCommandInt;
    public CommandTaskHandler(CubeTaskManager taskManager, MAVLinkMessage message, TaskListener<msg_command_ack> listener) {
        super(taskManager, message, listener);
        // This throws ClassCastException if the message is not a cube_msg_command_int.
        msgCommandInt =  (cube_msg_command_int)message;
    }

    @Override
    public boolean handle(Object message) {
        if (message instanceof msg_command_ack) {
            msg_command_ack ack = (msg_command_ack) message;
            // Any ack for this command completes the request; a nonzero ack code is reported as
            // a failure along with the reply.
            if (msgCommandInt.commandId == ack.command) {
                response(new Response<msg_command_ack>().setData(ack).setSuccess(ack.ack == 0x00));
                // Returning true tells the manager's handlerMsg to drop this handler from its
                // pending list.
                return true;
            }
        }
        return false;
    }
}
