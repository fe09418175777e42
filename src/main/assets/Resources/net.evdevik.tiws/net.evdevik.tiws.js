// Main script of the net.evdevik.tiws module: its API is the module's native part, so this adds nothing.
