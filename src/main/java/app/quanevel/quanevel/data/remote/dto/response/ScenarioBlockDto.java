package app.quanevel.quanevel.data.remote.dto.response;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * Encoded and decoded by ScenarioBlockDtoSerializer, since an interface gets no generated
 * serializer; id is the only shared field.
 */
@Serializable(with = ScenarioBlockDtoSerializer.class)
public interface ScenarioBlockDto {
    public static final Companion Companion = ScenarioBlockDto.Companion.$$INSTANCE;

    String getId();

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        public final KSerializer<ScenarioBlockDto> serializer() {
            return ScenarioBlockDtoSerializer.INSTANCE;
        }
    }
}
