// Stands for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader; its load is named n in the project's class and
// takes the callback under its short name j_2.
package V;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

public interface i extends EmojiCompat.MetadataRepoLoader {
    void n(j_2 callback);

    @Override
    default void load(final EmojiCompat.MetadataRepoLoaderCallback callback) {
        if (callback instanceof j_2) {
            n((j_2) callback);
            return;
        }
        n(new j_2() {
            @Override
            public void onLoaded(MetadataRepo metadataRepo) {
                callback.onLoaded(metadataRepo);
            }

            @Override
            public void onFailed(Throwable throwable) {
                callback.onFailed(throwable);
            }
        });
    }
}
