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
        msgCommandInt =  (cube_msg_command_int)message;
    }

    @Override
    public boolean handle(Object message) {
        if (message instanceof msg_command_ack) {
            msg_command_ack ack = (msg_command_ack) message;
            // Only a matching command id with ack code 0 completes the request. Any other ack
            // returns false, which leaves the handler listed and its timer running toward a retry
            // or failure.
            if (msgCommandInt.commandId == ack.command && ack.ack == 0x00) {
                response(new Response<msg_command_ack>().setData(ack).setSuccess(true));
                return true;
            }
        }
        return false;
    }
}
