exports.name = 'tiws';
