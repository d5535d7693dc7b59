// Stand-in for an executor that runs each command at once, under its optimised name.
package z1

import java.util.concurrent.Executor

class c_2 : Executor {
    override fun execute(command: Runnable) = command.run()
}
