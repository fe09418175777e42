exports.open = function (url) { return url; };
