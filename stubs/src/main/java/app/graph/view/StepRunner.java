// Stand-in for the graph library's driver of incremental work: the oldest unfinished step runs next.
package app.graph.view;

import java.util.List;

final class StepRunner {
    private StepRunner() {
    }

    static void run(List steps) {
        while (!steps.isEmpty()) {
            Object s = steps.get(0);
            if (((Stepper) s).step()) steps.remove(s);
        }
    }
}
