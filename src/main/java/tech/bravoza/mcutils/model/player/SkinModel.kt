package tech.bravoza.mcutils.model.player

enum class SkinModel {
    CLASSIC,
    SLIM;

    companion object {
        /**
         * The texture metadata says "slim" for the slim-armed model and leaves the model out for
         * the classic one.
         */
        fun from(model: String?): SkinModel = if (model == "slim") SLIM else CLASSIC
    }
}
