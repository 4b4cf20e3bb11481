/*
 * A task declared at the highest priority whose run always returns false, so it never acts; its
 * constructor only stores the injected SquireDukeSucellus and the AreaTracker from its
 * getSubscriber.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

@TaskDesc(name = "Test Task", priority = Integer.MAX_VALUE)
public class TestTask extends Task {

    final AreaTracker dukeData;
    final SquireDukeSucellus squireDuke;

    @Inject
    public TestTask(SquireDukeSucellus squireDuke) {
        this.squireDuke = squireDuke;
        this.dukeData = squireDuke.getSubscriber();
    }

    public boolean run() {
        return false;
    }
}
