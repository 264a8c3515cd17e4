// Stands for the kotlinx.coroutines.Job that launch returns (StandaloneCoroutine); members in j1.W_2.
package j1;

import kotlinx.coroutines.Job;

public class c0_2 extends W_2 {

    public c0_2(Job job) {
        super(job);
    }
}
